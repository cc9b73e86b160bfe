// Stand-in for the platform's G5Types: the basic types and the type of a value.
package com.e1c.g5rt.types;

import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.collections.impl.G5ReadableCollection;
import com.e1c.g5rt.types.collections.impl.G5ReadableMap;

import java.math.BigDecimal;

public final class G5Types {
    public static final IG5Type OBJ_UNDEF = new G5Type("ObjectOrUndefined");
    public static final IG5Type STRING = new G5Type("String");
    public static final IG5Type NUMBER = new G5Type("Number");
    public static final IG5Type BOOLEAN = new G5Type("Boolean");
    public static final IG5Type UNDEFINED = new G5Type("Undefined");

    private G5Types() {
    }

    public static IG5Type tryGetTypeFromObject(Object value) {
        if (value instanceof String)
            return STRING;
        if (value instanceof BigDecimal)
            return NUMBER;
        if (value instanceof Boolean)
            return BOOLEAN;
        if (value instanceof UndefinedG5Type.UndefinedValue)
            return UNDEFINED;
        if (value instanceof G5ReadableCollection)
            return ((G5ReadableCollection<?>) value).type();
        if (value instanceof G5ReadableMap)
            return ((G5ReadableMap<?, ?>) value).type();
        return null;
    }
}

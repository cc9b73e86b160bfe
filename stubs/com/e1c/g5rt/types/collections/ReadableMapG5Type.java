// Stand-in for the platform's ReadableMapG5Type: the type of a ReadableMap of the given key and value types.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;

import java.util.List;

public final class ReadableMapG5Type {
    public static final String NAME = "ReadableMap";

    private ReadableMapG5Type() {
    }

    public static IG5Type of(G5TypeSet keyType, G5TypeSet valueType) {
        return new G5Type(NAME, List.of(keyType, valueType));
    }
}

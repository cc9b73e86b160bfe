// Stand-in for the platform's ReadableSetG5Type: the type of a ReadableSet of the given element type.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;

import java.util.List;

public final class ReadableSetG5Type {
    public static final String NAME = "ReadableSet";

    private ReadableSetG5Type() {
    }

    public static IG5Type of(G5TypeSet elementType) {
        return new G5Type(NAME, List.of(elementType));
    }
}

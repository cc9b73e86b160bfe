// Stand-in for the platform's ArrayG5Type: the type of a Array of the given element type.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;

import java.util.List;

public final class ArrayG5Type {
    public static final String NAME = "Array";

    private ArrayG5Type() {
    }

    public static IG5Type of(G5TypeSet elementType) {
        return new G5Type(NAME, List.of(elementType));
    }
}

// Stand-in for the platform's MapG5Type: the type of a Map of the given key and value types.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;

import java.util.List;

public final class MapG5Type {
    public static final String NAME = "Map";

    private MapG5Type() {
    }

    public static IG5Type of(G5TypeSet keyType, G5TypeSet valueType) {
        return new G5Type(NAME, List.of(keyType, valueType));
    }
}

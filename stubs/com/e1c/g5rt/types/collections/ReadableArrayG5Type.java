// Stand-in for the platform's ReadableArrayG5Type: the type of a ReadableArray of the given element type.
package com.e1c.g5rt.types.collections;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Set;

public final class ReadableArrayG5Type {
    public static final String NAME = "ReadableArray";

    public static final ReadableArrayG5Type INSTANCE = new ReadableArrayG5Type();

    private ReadableArrayG5Type() {
    }

    public static IG5Type of(G5TypeSet elementType) {
        return new G5Type(NAME, List.of(elementType));
    }

    public IG5Type specialize(Set<? extends G5TypeSet> elementTypes) {
        return of(Iterables.getOnlyElement(elementTypes));
    }
}

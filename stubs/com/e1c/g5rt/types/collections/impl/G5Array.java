// Stand-in for the platform's G5Array.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;

import java.util.Collection;

public final class G5Array<T> extends G5ReadableArray<T> {
    private G5Array(IG5Type type, Collection<T> items) {
        super(type, items);
    }

    public static <T> G5Array<T> wrap(IG5Type type, Collection<T> items) {
        return new G5Array<>(type, items);
    }

    public static <T> G5Array<T> wrapItems(G5TypeSet elementType, Collection<T> items) {
        return wrap(ArrayG5Type.of(elementType), items);
    }
}

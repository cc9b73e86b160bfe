// Stand-in for the platform's G5ReadableSet.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class G5ReadableSet<T> extends G5ReadableCollection<T> {
    private G5ReadableSet(IG5Type type, Collection<T> items) {
        super(type, new LinkedHashSet<>(items));
    }

    public static <T> G5ReadableSet<T> wrap(IG5Type type, Collection<T> items) {
        return new G5ReadableSet<>(type, items);
    }

    public static <T> G5ReadableSet<T> wrapItems(G5TypeSet elementType, Collection<T> items) {
        return wrap(ReadableSetG5Type.of(elementType), items);
    }

    @Override
    public Set<T> asCollection() {
        return (Set<T>) super.asCollection();
    }
}

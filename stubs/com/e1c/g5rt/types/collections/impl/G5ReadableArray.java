// Stand-in for the platform's G5ReadableArray.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class G5ReadableArray<T> extends G5ReadableCollection<T> {
    protected G5ReadableArray(IG5Type type, Collection<T> items) {
        super(type, new ArrayList<>(items));
    }

    public static <T> G5ReadableArray<T> wrap(IG5Type type, Collection<T> items) {
        return new G5ReadableArray<>(type, items);
    }

    public static <T> G5ReadableArray<T> wrapItems(G5TypeSet elementType, Collection<T> items) {
        return wrap(ReadableArrayG5Type.of(elementType), items);
    }

    @Override
    public List<T> asCollection() {
        return (List<T>) super.asCollection();
    }
}

// Stand-in for the platform's G5 collections: typed items.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.IG5Type;

import java.util.Collection;

public abstract class G5ReadableCollection<T> {
    private final IG5Type type;
    private final Collection<T> items;

    protected G5ReadableCollection(IG5Type type, Collection<T> items) {
        this.type = type;
        this.items = items;
    }

    public IG5Type type() {
        return type;
    }

    public Collection<T> asCollection() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((G5ReadableCollection<?>) o).type.equals(type)
            && ((G5ReadableCollection<?>) o).items.equals(items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return items.toString();
    }
}

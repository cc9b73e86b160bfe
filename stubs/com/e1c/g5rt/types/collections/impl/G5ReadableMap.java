// Stand-in for the platform's G5ReadableMap.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;

import java.util.LinkedHashMap;
import java.util.Map;

public class G5ReadableMap<K, V> {
    private final IG5Type type;
    private final Map<K, V> items;

    protected G5ReadableMap(IG5Type type, Map<K, V> items) {
        this.type = type;
        this.items = new LinkedHashMap<>(items);
    }

    public static <K, V> G5ReadableMap<K, V> wrap(IG5Type type, Map<K, V> items) {
        return new G5ReadableMap<>(type, items);
    }

    public static <K, V> G5ReadableMap<K, V> wrapItems(G5TypeSet keyType, G5TypeSet valueType, Map<K, V> items) {
        return wrap(ReadableMapG5Type.of(keyType, valueType), items);
    }

    public IG5Type type() {
        return type;
    }

    public Map<K, V> asMap() {
        return items;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((G5ReadableMap<?, ?>) o).type.equals(type)
            && ((G5ReadableMap<?, ?>) o).items.equals(items);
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

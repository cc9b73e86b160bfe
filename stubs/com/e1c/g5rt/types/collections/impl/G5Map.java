// Stand-in for the platform's G5Map.
package com.e1c.g5rt.types.collections.impl;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;

import java.util.Map;

public final class G5Map<K, V> extends G5ReadableMap<K, V> {
    private G5Map(IG5Type type, Map<K, V> items) {
        super(type, items);
    }

    public static <K, V> G5Map<K, V> wrap(IG5Type type, Map<K, V> items) {
        return new G5Map<>(type, items);
    }

    public static <K, V> G5Map<K, V> wrapItems(G5TypeSet keyType, G5TypeSet valueType, Map<K, V> items) {
        return wrap(MapG5Type.of(keyType, valueType), items);
    }
}

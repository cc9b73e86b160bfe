/*
 * Turns plain Java values into runtime values. Null becomes the undefined value, any Number
 * becomes a BigDecimal, and maps and lists are rebuilt as readable runtime collections with their
 * contents wrapped recursively. The element type of each collection comes from commonType. It
 * types every element through toTypeSet, which itself recurses into nested maps and lists, then
 * collapses the result to one type set or OBJ_UNDEF.
 */
package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.e1c.g5rt.types.collections.impl.G5ReadableMap;
import com.google.common.collect.Iterables;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public final class ValueWrapper {

    private ValueWrapper() {
    }

    /**
     * @param value значение
     * @return для null возвращается UndefinedValue,
     * для Number возвращается BigDecimal,
     * для List возвращается результат G5ReadableArray.wrapItems,
     * для Map возвращается результат G5ReadableMap.wrapItems,
     * иначе - value
     */
    public static Object wrap(Object value) {
        if (value == null) {
            return UndefinedG5Type.UndefinedValue.INSTANCE;
        }
        if (value instanceof Number) {
            return toBigDecimal((Number) value);
        }
        // Maps are checked before lists. The key and value types are computed from the raw
        // entries, and then each entry is wrapped. Distinct keys that wrap to equal values fail
        // the collection: for example, Integer 1 and Long 1 both become BigDecimal 1.
        if (value instanceof Map) {
            var mapValue = (Map<?, ?>) value;
            return G5ReadableMap.wrapItems(
                commonType(mapValue.keySet()),
                commonType(mapValue.values()),
                StreamSupport.stream(mapValue.entrySet())
                    .collect(Collectors.toUnmodifiableMap(
                        it -> wrap(it.getKey()),
                        it -> wrap(it.getValue()))));
        }
        if (value instanceof List) {
            var listValue = (List<?>) value;
            return G5ReadableArray.wrapItems(
                commonType(listValue),
                StreamSupport.stream(listValue)
                    .map(ValueWrapper::wrap)
                    .collect(Collectors.toUnmodifiableList()));
        }
        return value;
    }

    /**
     * A type known to G5Types is used directly. Otherwise a map or list gets a collection type
     * derived from its own contents, and anything else yields OBJ_UNDEF.
     */
    private static G5TypeSet toTypeSet(Object s) {
        IG5Type g5Type = G5Types.tryGetTypeFromObject(s);
        if (g5Type != null) {
            return g5Type.asTypeSet();
        }
        if (s instanceof Map) {
            var mapValue = (Map<?, ?>) s;
            return ReadableMapG5Type.of(
                commonType(mapValue.keySet()),
                commonType(mapValue.values()))
                .asTypeSet();
        }
        if (s instanceof List) {
            var listValue = (List<?>) s;
            return ReadableArrayG5Type.of(
                commonType(listValue))
                .asTypeSet();
        }
        return G5Types.OBJ_UNDEF;
    }

    private static G5TypeSet commonType(Collection<?> values) {
        // Mirrors wrap's number conversion, so each element is typed as the value it will actually
        // be wrapped into.
        Set<G5TypeSet> types = StreamSupport.stream(values)
            .map(x -> x instanceof Number ? toBigDecimal((Number) x) : x)
            .map(ValueWrapper::toTypeSet)
            .collect(Collectors.toSet());
        // Anything but exactly one type gives OBJ_UNDEF: [1, "a"] and [] give OBJ_UNDEF, while
        // [1, 2L] gives the single numeric type.
        return types.size() != 1 ? G5Types.OBJ_UNDEF : Iterables.getOnlyElement(types);
    }

    /**
     * Example: Float 0.1f is widened to the double 0.10000000149011612, so that is the BigDecimal
     * produced, not 0.1.
     */
    private static BigDecimal toBigDecimal(Number value) {
        // BigDecimal stays as it is and BigInteger keeps every digit; Double uses its decimal string
        // form, so 2.5 stays 2.5; Float is widened to double first; all other numbers go through
        // longValue.
        return value instanceof BigDecimal
            ? (BigDecimal) value
            : value instanceof BigInteger
            ? new BigDecimal((BigInteger) value)
            : value instanceof Double
            ? BigDecimal.valueOf((Double) value)
            : value instanceof Float
            ? BigDecimal.valueOf((Float) value)
            : BigDecimal.valueOf(value.longValue());
    }
}

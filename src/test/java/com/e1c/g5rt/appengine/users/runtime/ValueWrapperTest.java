/*
 * Checks how ValueWrapper.wrap turns Java values into platform values. Null becomes the undefined
 * singleton, numbers of every Java kind become BigDecimal and strings pass through unchanged.
 * Lists and maps become readable arrays and maps whose element type is inferred from their
 * contents.
 */
package com.e1c.g5rt.appengine.users.runtime;

import static com.e1c.g5rt.appengine.users.runtime.ValueWrapper.wrap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.base.UndefinedG5Type;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.e1c.g5rt.types.collections.impl.G5ReadableMap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ValueWrapperTest {

    @Test
    void wrapsJavaValuesAsPlatformValues() {
        assertSame(UndefinedG5Type.UndefinedValue.INSTANCE, wrap(null));
        // BigDecimal.equals compares scale as well as value, so the int 1 must become scale-0 one,
        // not 1.0.
        assertEquals(BigDecimal.ONE, wrap(1));
        // The double 2.5 becomes BigDecimal "2.5" with scale 1.
        assertEquals(new BigDecimal("2.5"), wrap(2.5));
        assertEquals(new BigDecimal("2.5"), wrap(new BigDecimal("2.5")));
        // 2^64 = 18446744073709551616 is too large for a long, and it is still converted exactly.
        assertEquals(new BigDecimal("18446744073709551616"), wrap(BigInteger.TWO.pow(64)));
        assertEquals("a", wrap("a"));
        G5ReadableArray<?> numbers = (G5ReadableArray<?>) wrap(List.of(1, 2L));
        assertEquals(ReadableArrayG5Type.of(G5Types.NUMBER), numbers.type());
        // An Integer and a Long in one list both become BigDecimal, so the array's element type is
        // NUMBER.
        assertEquals(List.of(BigDecimal.ONE, BigDecimal.valueOf(2)), numbers.asCollection());
        // A number and a string share no narrower type, so the element type falls back to
        // OBJ_UNDEF.
        assertEquals(ReadableArrayG5Type.of(G5Types.OBJ_UNDEF), ((G5ReadableArray<?>) wrap(List.of(1, "a"))).type());
        // Types are inferred recursively: string keys, and values that are arrays of numbers.
        assertEquals(ReadableMapG5Type.of(G5Types.STRING, ReadableArrayG5Type.of(G5Types.NUMBER)),
            ((G5ReadableMap<?, ?>) wrap(Map.of("k", List.of(1, 2)))).type());
        // An empty list has no element to infer from, so it also gets OBJ_UNDEF.
        assertEquals(ReadableArrayG5Type.of(G5Types.OBJ_UNDEF), ((G5ReadableArray<?>) wrap(List.of())).type());
    }
}

// Stand-in for the platform's TimeOrderedUuidGenerator: version 7 UUIDs, ordered by creation time.
package com.e1c.g5rt.utils.common;

import java.security.SecureRandom;
import java.util.UUID;

public final class TimeOrderedUuidGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private TimeOrderedUuidGenerator() {
    }

    public static UUID generate() {
        long high = (System.currentTimeMillis() << 16) | 0x7000L | (RANDOM.nextInt() & 0x0FFFL);
        long low = (RANDOM.nextLong() & 0x3FFFFFFFFFFFFFFFL) | 0x8000000000000000L;
        return new UUID(high, low);
    }
}

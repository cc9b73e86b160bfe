package com.e1c.g5rt.appengine.users.runtime.internal;

/**
 * Internal runtime exception used to signal data corruption during serialization/deserialization.
 */
final class SerializedDataCorruptedException extends RuntimeException {

    /**
     * Constructs runtime exception.
     *
     * @param cause the cause.
     */
    SerializedDataCorruptedException(final Throwable cause) {
        // Unchecked wrapper. The cause keeps the original Jackson IOException.
        super(cause);
    }
}

// Stand-in for the platform's DataEncoderException.
package com.e1c.g5rt.appengine.core.runtime.api;

public class DataEncoderException extends RuntimeException {
    public DataEncoderException(String message) {
        super(message);
    }

    public DataEncoderException(String message, Throwable cause) {
        super(message, cause);
    }
}

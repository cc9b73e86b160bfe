package com.e1c.g5rt.appengine.users.runtime;

/**
 * Исключение о невалидном запросе, связанном с пользователем.
 *
 */
public final class InvalidUserRequestException extends RuntimeException {

    public InvalidUserRequestException(String message) {
        super(message);
    }

    /**
     * When built from a cause, the message is the cause's toString.
     */
    public InvalidUserRequestException(Throwable throwable) {
        super(throwable);
    }

}

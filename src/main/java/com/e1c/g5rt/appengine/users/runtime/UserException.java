/*
 * User-related failure built on IllegalArgumentException, so handlers for that type also catch it;
 * the two factories take their text from the localized message list.
 */
package com.e1c.g5rt.appengine.users.runtime;

/**
 * An exception for user-related errors.
 */
public class UserException extends IllegalArgumentException {

    public UserException(String message) {
        super(message);
    }

    public static UserException notFound() {
        return new UserException(IMessageList.Messages.user_not_found());
    }

    public static UserException cannotConnect(String entityName, String missingProperty) {
        return new UserException(IMessageList.Messages.cannot_connect_user(entityName, missingProperty));
    }
}

/*
 * Holds the users component's fixed English error texts as static methods of a nested holder
 * class. The one message that takes arguments builds its text with a format pattern.
 */
package com.e1c.g5rt.appengine.users.runtime;

/**
 * Сообщения компонента пользователей.
 */
public interface IMessageList {

    final class Messages {

        /**
         * The private constructor keeps the holder from being instantiated, so the texts are
         * reached only through the static methods.
         */
        private Messages() {
        }

        public static String user_not_found() {
            return "User not found";
        }

        /**
         * The message names the entity and the missing property.
         */
        public static String cannot_connect_user(String entityName, String missingProperty) {
            // For entity "x" and property "y" this gives "Cannot connect user x: y"; String.format
            // prints a null argument as "null".
            return String.format("Cannot connect user %s: %s", entityName, missingProperty);
        }

        public static String cannot_disconnect_current_user() {
            return "Cannot disconnect the current user";
        }

        public static String user_already_connected() {
            return "User is already connected";
        }
    }
}

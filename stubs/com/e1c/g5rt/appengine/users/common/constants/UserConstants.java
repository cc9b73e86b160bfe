// Stand-in for the platform's UserConstants: the fields of the user structure, named as the stored attributes.
package com.e1c.g5rt.appengine.users.common.constants;

import com.e1c.g5rt.types.utils.QNames;

public final class UserConstants {
    public static final QNames FIELD_USER_TYPE = UserAttributes.ENTITY;
    public static final QNames FIELD_NAME = UserAttributes.NAME;
    public static final QNames FIELD_ID = UserAttributes.ID;
    public static final QNames FIELD_USER_LIST_ID = UserAttributes.USER_LIST_ID;
    public static final QNames FIELD_CONNECTED = UserAttributes.CONNECTED;
    public static final QNames FIELD_BLOCKED = UserAttributes.BLOCKED;
    public static final QNames FIELD_EXTERNAL = UserAttributes.EXTERNAL;
    public static final QNames FIELD_ATTRIBUTES = UserAttributes.CLAIMS;
    public static final QNames FIELD_TRUSTED = UserAttributes.TRUSTED;
    public static final QNames FIELD_AUTH_PROVIDERS = UserAttributes.PROVIDERS;
    public static final QNames FIELD_SIV_KEY = UserAttributes.SIV_KEY;

    // The columns of the users' binary keys
    public static final QNames USER_ID = UserAttributes.ID;
    public static final QNames LIST_ID = UserAttributes.USER_LIST_ID;
    public static final QNames BINARY_KEY = UserAttributes.SIV_KEY;

    private UserConstants() {
    }
}

// Stand-in for the platform's UserLayoutType: the structure type of UserStructure.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.appengine.users.common.constants.UserConstants;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.StructuralType;

import java.util.List;

public final class UserLayoutType {
    public static final IG5StructuralType USER = new StructuralType("User", List.of(
        UserConstants.FIELD_USER_TYPE, UserConstants.FIELD_ID, UserConstants.FIELD_USER_LIST_ID, UserConstants.FIELD_NAME,
        UserConstants.FIELD_CONNECTED, UserConstants.FIELD_BLOCKED, UserConstants.FIELD_EXTERNAL,
        UserConstants.FIELD_TRUSTED, UserConstants.FIELD_ATTRIBUTES, UserConstants.FIELD_AUTH_PROVIDERS,
        UserConstants.FIELD_SIV_KEY));

    private UserLayoutType() {
    }
}

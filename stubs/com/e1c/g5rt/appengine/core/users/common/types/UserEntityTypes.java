// Stand-in for the platform's UserEntityTypes: the user entity type, stored in the Users table, and its structure type.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.appengine.core.entity.common.UserEntityType;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.users.common.constants.UserAttributes;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.StructuralType;

public final class UserEntityTypes {
    public static final IG5StructuralType USER_ENTITY = new StructuralType("UserEntity", UserAttributes.ALL);

    private static final RuntimeEntityMetadata USER_METADATA =
        new RuntimeEntityMetadata("Users", UserAttributes.NAME, USER_ENTITY);

    public static final UserEntityType USER = () -> USER_METADATA;

    private UserEntityTypes() {
    }
}

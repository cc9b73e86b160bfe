// Stand-in for the platform's UserEntityKind.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.users.common.UserObject;

public final class UserEntityKind {
    public static final EntityKind<UserObject> USER = new EntityKind<>("User", UserObject::new);

    private UserEntityKind() {
    }
}

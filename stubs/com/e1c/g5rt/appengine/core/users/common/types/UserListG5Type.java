// Stand-in for the platform's UserListG5Type.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.IG5Type;

public final class UserListG5Type {
    public static final IG5Type TYPE = new G5Type("UserList");

    private UserListG5Type() {
    }
}

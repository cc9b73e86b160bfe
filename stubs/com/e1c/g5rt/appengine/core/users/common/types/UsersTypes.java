// Stand-in for the platform's UsersTypes.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.types.IG5Type;

public final class UsersTypes {
    public static final IG5Type SECOND_FACTOR_SETTING = SecondFactorG5Type.TYPE;

    private UsersTypes() {
    }
}

// Stand-in for the platform's AccountsServiceKindTypes.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.types.base.EnumG5Type;

public final class AccountsServiceKindTypes {
    public static final EnumG5Type<AccountsServiceKind> ACCOUNTS_SERVICE_KIND = new EnumG5Type<>(AccountsServiceKind.class);

    private AccountsServiceKindTypes() {
    }
}

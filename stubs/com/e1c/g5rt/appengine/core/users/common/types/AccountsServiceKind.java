// Stand-in for the platform's AccountsServiceKind: the G5 enumeration of accounts service kinds.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;

public enum AccountsServiceKind {
    ESIA,
    OIDC,
    SAML;

    public static AccountsServiceKind wrap(AccountsService.Kind kind) {
        return valueOf(kind.name());
    }

    public AccountsService.Kind unwrap() {
        return AccountsService.Kind.valueOf(name());
    }
}

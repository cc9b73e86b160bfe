// Stand-in for the platform's AccountsService value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Objects;

public final class AccountsService {
    public enum Kind { ESIA, OIDC, SAML }

    public final Kind kind;
    public final String id;

    public AccountsService(Kind kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountsService)) return false;
        AccountsService other = (AccountsService) o;
        return kind == other.kind && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, id);
    }

    @Override
    public String toString() {
        return kind + ":" + id;
    }
}

// Stand-in for the platform's AuthProvider value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Objects;

public final class AuthProvider {
    private final String providerKind;
    private final String id;

    public AuthProvider(String providerKind, String id) {
        this.providerKind = providerKind;
        this.id = id;
    }

    public String getProviderType() {
        return providerKind;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthProvider)) return false;
        AuthProvider other = (AuthProvider) o;
        return Objects.equals(providerKind, other.providerKind) && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(providerKind, id);
    }

    @Override
    public String toString() {
        return providerKind + ":" + id;
    }
}

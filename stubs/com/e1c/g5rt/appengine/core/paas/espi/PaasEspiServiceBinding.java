// Stand-in for the platform's PaasEspiServiceBinding value type.
package com.e1c.g5rt.appengine.core.paas.espi;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;

import java.util.Objects;

public final class PaasEspiServiceBinding {
    public final String id;
    public final AccountsService service;

    public PaasEspiServiceBinding(String id, AccountsService service) {
        this.id = id;
        this.service = service;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaasEspiServiceBinding)) return false;
        PaasEspiServiceBinding other = (PaasEspiServiceBinding) o;
        return Objects.equals(id, other.id) && Objects.equals(service, other.service);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, service);
    }
}

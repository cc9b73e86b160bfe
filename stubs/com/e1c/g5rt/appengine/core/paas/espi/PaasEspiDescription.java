// Stand-in for the platform's PaasEspiDescription value type.
package com.e1c.g5rt.appengine.core.paas.espi;

import java.util.Objects;

public final class PaasEspiDescription {
    public final String id;
    public final String descr;

    public PaasEspiDescription(String id, String descr) {
        this.id = id;
        this.descr = descr;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaasEspiDescription)) return false;
        PaasEspiDescription other = (PaasEspiDescription) o;
        return Objects.equals(id, other.id) && Objects.equals(descr, other.descr);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, descr);
    }
}

// Stand-in for the platform's EspiEntry value type.
package com.e1c.g5rt.appengine.core.paas.espi;

import java.util.Objects;

public final class EspiEntry {
    public final String id;
    public final String value;
    public final String description;

    public EspiEntry(String id, String value, String description) {
        this.id = id;
        this.value = value;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EspiEntry)) return false;
        EspiEntry other = (EspiEntry) o;
        return Objects.equals(id, other.id) && Objects.equals(value, other.value)
                && Objects.equals(description, other.description);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, value, description);
    }
}

// Stand-in for the platform's SecondFactorAuthentication value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public final class SecondFactorAuthentication {
    private final boolean useAlways;
    private final Collection<SecondFactor> settings;

    public SecondFactorAuthentication(boolean useAlways, Collection<SecondFactor> settings) {
        this.useAlways = useAlways;
        this.settings = settings;
    }

    public boolean getUseAlways() {
        return useAlways;
    }

    public Collection<SecondFactor> getSettings() {
        return settings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SecondFactorAuthentication)) return false;
        SecondFactorAuthentication other = (SecondFactorAuthentication) o;
        return useAlways == other.useAlways
                && Objects.equals(settings == null ? null : new ArrayList<>(settings),
                        other.settings == null ? null : new ArrayList<>(other.settings));
    }

    @Override
    public int hashCode() {
        return Objects.hash(useAlways, settings == null ? null : new ArrayList<>(settings));
    }
}

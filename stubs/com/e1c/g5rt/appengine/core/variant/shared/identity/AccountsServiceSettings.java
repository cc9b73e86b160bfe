// Stand-in for the platform's AccountsServiceSettings value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Map;
import java.util.Objects;

public final class AccountsServiceSettings {
    public final AccountsService service;
    public final Boolean createUserOnAuth;
    public final Map<String, String> additionalSettings;
    public final Boolean enabled;

    private AccountsServiceSettings(AccountsService service, Boolean createUserOnAuth,
            Map<String, String> additionalSettings, Boolean enabled) {
        this.service = service;
        this.createUserOnAuth = createUserOnAuth;
        this.additionalSettings = additionalSettings;
        this.enabled = enabled;
    }

    public static AccountsServiceSettings of(AccountsService service, Boolean createUserOnAuth,
            Map<String, String> additionalSettings, Boolean enabled) {
        return new AccountsServiceSettings(service, createUserOnAuth, additionalSettings, enabled);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountsServiceSettings)) return false;
        AccountsServiceSettings other = (AccountsServiceSettings) o;
        return Objects.equals(service, other.service)
                && Objects.equals(createUserOnAuth, other.createUserOnAuth)
                && Objects.equals(additionalSettings, other.additionalSettings)
                && Objects.equals(enabled, other.enabled);
    }

    @Override
    public int hashCode() {
        return Objects.hash(service, createUserOnAuth, additionalSettings, enabled);
    }
}

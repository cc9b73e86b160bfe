// Stand-in for the platform's EsiaAccount value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Objects;

public final class EsiaAccount {
    private final AccountsService accountsService;
    private final String esiaId;
    private final String email;
    private final String phone;
    private final String snils;
    private final String inn;

    public EsiaAccount(AccountsService accountsService, String esiaId, String email, String phone,
            String snils, String inn) {
        this.accountsService = accountsService;
        this.esiaId = esiaId;
        this.email = email;
        this.phone = phone;
        this.snils = snils;
        this.inn = inn;
    }

    public AccountsService getAccountsService() {
        return accountsService;
    }

    public String getEsiaId() {
        return esiaId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getSnils() {
        return snils;
    }

    public String getInn() {
        return inn;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EsiaAccount)) return false;
        EsiaAccount other = (EsiaAccount) o;
        return Objects.equals(accountsService, other.accountsService)
                && Objects.equals(esiaId, other.esiaId)
                && Objects.equals(email, other.email)
                && Objects.equals(phone, other.phone)
                && Objects.equals(snils, other.snils)
                && Objects.equals(inn, other.inn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accountsService, esiaId, email, phone, snils, inn);
    }
}

// Stand-in for the platform's PaasConnection value type.
package com.e1c.g5rt.appengine.core.paas.espi;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.EsiaAccount;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorAuthentication;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class PaasConnection {
    public final UserId id;
    public final String presence;
    public final Set<PaasEspiServiceBinding> accounts;
    public final String login;
    public final String phone;
    public final String email;
    public final Boolean phoneConf;
    public final Boolean emailConf;
    public final EsiaAccount esiaAccount;
    public final Map<AuthProvider, Object> authData;
    public final SecondFactorAuthentication secondFactorAuthentication;
    public final UserId userId;
    public final String displayName;
    public final String userName;

    public PaasConnection(UserId id, String presence, Set<PaasEspiServiceBinding> accounts, String login,
            String phone, String email, Boolean phoneConf, Boolean emailConf, EsiaAccount esiaAccount,
            Map<AuthProvider, Object> authData, SecondFactorAuthentication secondFactorAuthentication) {
        this.id = id;
        this.presence = presence;
        this.accounts = accounts;
        this.login = login;
        this.phone = phone;
        this.email = email;
        this.phoneConf = phoneConf;
        this.emailConf = emailConf;
        this.esiaAccount = esiaAccount;
        this.authData = authData;
        this.secondFactorAuthentication = secondFactorAuthentication;
        this.userId = id;
        this.displayName = presence;
        this.userName = login;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaasConnection)) return false;
        PaasConnection other = (PaasConnection) o;
        return Objects.equals(id, other.id)
                && Objects.equals(presence, other.presence)
                && Objects.equals(accounts, other.accounts)
                && Objects.equals(login, other.login)
                && Objects.equals(phone, other.phone)
                && Objects.equals(email, other.email)
                && Objects.equals(phoneConf, other.phoneConf)
                && Objects.equals(emailConf, other.emailConf)
                && Objects.equals(esiaAccount, other.esiaAccount)
                && Objects.equals(authData, other.authData)
                && Objects.equals(secondFactorAuthentication, other.secondFactorAuthentication);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, presence, accounts, login, phone, email, phoneConf, emailConf, esiaAccount, authData,
                secondFactorAuthentication);
    }
}

// Stand-in for the platform's UserList value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public final class UserList {
    public final UUID id;
    public final String name;
    public final Boolean selfRegistrationEnabled;
    public final Set<AccountsServiceSettings> accountServicesSettings;
    public final PasswordPolicy passwordPolicy;
    public final Boolean passwordPolicyEnabled;
    public final Boolean includePersonalDataInMessages;
    public final List<SmsGateway> smsGateways;
    public final List<SmtpGateway> smtpGateways;

    public UserList(UUID id, String name, Boolean selfRegistrationEnabled,
            Set<AccountsServiceSettings> accountServicesSettings, PasswordPolicy passwordPolicy,
            Boolean passwordPolicyEnabled, Boolean includePersonalDataInMessages,
            List<SmsGateway> smsGateways, List<SmtpGateway> smtpGateways) {
        this.id = id;
        this.name = name;
        this.selfRegistrationEnabled = selfRegistrationEnabled;
        this.accountServicesSettings = accountServicesSettings;
        this.passwordPolicy = passwordPolicy;
        this.passwordPolicyEnabled = passwordPolicyEnabled;
        this.includePersonalDataInMessages = includePersonalDataInMessages;
        this.smsGateways = smsGateways;
        this.smtpGateways = smtpGateways;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserList)) return false;
        UserList other = (UserList) o;
        return Objects.equals(id, other.id)
                && Objects.equals(name, other.name)
                && Objects.equals(selfRegistrationEnabled, other.selfRegistrationEnabled)
                && Objects.equals(accountServicesSettings, other.accountServicesSettings)
                && Objects.equals(passwordPolicy, other.passwordPolicy)
                && Objects.equals(passwordPolicyEnabled, other.passwordPolicyEnabled)
                && Objects.equals(includePersonalDataInMessages, other.includePersonalDataInMessages)
                && Objects.equals(smsGateways, other.smsGateways)
                && Objects.equals(smtpGateways, other.smtpGateways);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, selfRegistrationEnabled, accountServicesSettings, passwordPolicy,
                passwordPolicyEnabled, includePersonalDataInMessages, smsGateways, smtpGateways);
    }
}

/*
 * Checks the JSON serialization that the users component contributes to the server's G5Module.
 * Each identity or PaaS value written with toJson and read back with fromJson must equal the
 * original, including values with null texts and with nested accounts, gateways and second
 * factors. An unknown key in a UserId is rejected, and so is a second factor given without its
 * type.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.paas.espi.EspiEntry;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiDescription;
import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiServiceBinding;
import com.e1c.g5rt.appengine.core.users.common.types.PaasEspiDescriptionG5Type;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceSettings;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.EsiaAccount;
import com.e1c.g5rt.appengine.core.variant.shared.identity.PasswordPolicy;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactor;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorAuthentication;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorEmail;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorSms;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SmsGateway;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SmtpGateway;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserList;
import com.e1c.g5rt.serialization.G5Module;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class TypeSupportRegistrarTest {
    /**
     * Two account services of different kinds are reused by several values below, so one value can
     * hold both.
     */
    static final AccountsService ESIA = new AccountsService(AccountsService.Kind.ESIA, "esia");
    static final AccountsService OIDC = new AccountsService(AccountsService.Kind.OIDC, "oidc");

    G5Module module = new ApplicationRuntimeServer().g5Module;

    /**
     * The type argument is either a Java class or a platform type object, as for
     * PaasEspiDescriptionG5Type.TYPE. Set.of and Map.of have no fixed iteration order, so success
     * is judged by equals on the values, not by the JSON text.
     */
    void assertRoundTrip(Object type, Object value) throws Exception {
        assertEquals(value, module.fromJson(type, module.toJson(value)));
    }

    @Test
    void roundTripsAPaasConnection() throws Exception {
        // A connection with every field set: two service bindings, contact texts, both flags, an
        // ESIA account, two providers and a second factor with SMS and email.
        assertRoundTrip(PaasConnection.class, new PaasConnection(new UserId(UUID.randomUUID(), UUID.randomUUID()),
            "Carol Smith", Set.of(new PaasEspiServiceBinding("esia-binding", ESIA), new PaasEspiServiceBinding("oidc-binding", OIDC)),
            "carol", "+70000000000", "carol@example.org", true, false,
            new EsiaAccount(ESIA, "1001", "carol@esia.example.org", "+70000000001", "123-456-789 00", "7700000000"),
            Map.of(new AuthProvider("oidc", "carol"), "subject-1", new AuthProvider("saml", "carol"), "subject-2"),
            new SecondFactorAuthentication(true, List.of(SecondFactorSms.INSTANCE, SecondFactorEmail.INSTANCE))));
    }

    @Test
    void roundTripsAUserList() throws Exception {
        // A user list with two service settings, a password policy, one SMS gateway and two SMTP
        // gateways. The second gateway has null in its three optional text positions.
        assertRoundTrip(UserList.class, new UserList(UUID.randomUUID(), "staff", true,
            Set.of(AccountsServiceSettings.of(ESIA, true, Map.of("scope", "openid"), true),
                AccountsServiceSettings.of(OIDC, false, Map.of("issuer", "https://id.example.org", "client", "users"), false)),
            new PasswordPolicy(8, 64, true, false, "!", true, "latin", 3), true, false,
            List.of(new SmsGateway("https://sms.example.org", "users")),
            List.of(new SmtpGateway("smtp.example.org", 587, "users@example.org", "Users", true, false, "mailer", "secret"),
                new SmtpGateway("mail.example.org", 25, "noreply@example.org", null, false, true, null, null))));
    }

    @Test
    void roundTripsEspiEntriesAndDescriptions() throws Exception {
        assertRoundTrip(EspiEntry.class, new EspiEntry("timezone", "Europe/Moscow", "Time zone"));
        // The description is addressed through its platform type rather than a Java class.
        assertRoundTrip(PaasEspiDescriptionG5Type.TYPE, new PaasEspiDescription("users", "Users service"));
    }

    @Test
    void roundTripsAbsentTextsAsNull() throws Exception {
        // Every nullable text is null, including all five texts of the nested account, and the
        // collections are empty. Null must come back as null, not as an empty string.
        assertRoundTrip(PaasConnection.class, new PaasConnection(new UserId(UUID.randomUUID(), UUID.randomUUID()),
            null, Set.of(), null, null, null, false, false, new EsiaAccount(ESIA, null, null, null, null, null), Map.of(),
            new SecondFactorAuthentication(false, List.of())));
        // The policy's two text fields are null while its numbers and flags are set.
        assertRoundTrip(PasswordPolicy.class, new PasswordPolicy(8, 64, true, false, null, true, null, 3));
        assertRoundTrip(EspiEntry.class, new EspiEntry("timezone", "Europe/Moscow", null));
        assertRoundTrip(PaasEspiDescriptionG5Type.TYPE, new PaasEspiDescription("users", null));
        // An account service with a null second argument.
        assertRoundTrip(AccountsService.class, new AccountsService(AccountsService.Kind.SAML, null));
    }

    @Test
    void rejectsUnknownKeysAndSecondFactorsWithoutType() {
        // A UserId with an extra "name" key fails with IllegalArgumentException instead of
        // ignoring the key.
        assertThrows(IllegalArgumentException.class,
            () -> module.fromJson(UserId.class, "{\"id\":\"" + UUID.randomUUID() + "\",\"name\":\"x\"}"));
        // An empty object, with no type to read, fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> module.fromJson(SecondFactor.class, "{}"));
    }
}

/*
 * Checks that a UserStructure built from attribute and provider maps gives them back after they
 * are stored as strings. It also checks that corrupt stored text raises
 * SerializedDataCorruptedException rather than a parser error.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class AuthDataSerializerTest {

    @Test
    void userStructureReadsAttributesAndProvidersFromTheirStoredStrings() {
        AuthProvider provider = new AuthProvider("oidc", "alice");
        UserStructure user = UserStructure.create(new ApplicationRuntimeServer().layouts.getLayout(UserLayoutType.USER),
            new UserObject(UUID.randomUUID()), "alice", new UserId(UUID.randomUUID(), UUID.randomUUID()), false, false,
            false, Map.of("team", "blue"), false, Map.of(provider, 42), G5AesSivKey.generate());

        assertEquals(Map.of("team", "blue"), user.getAttributes());
        // The int 42 stored as a provider value is read back as BigInteger 42 by getProviderKeys
        // and as BigDecimal 42 by getProviderValues.
        assertEquals(Map.of(provider, BigInteger.valueOf(42)), user.getProviderKeys());
        assertEquals(Map.of(provider, BigDecimal.valueOf(42)), user.getProviderValues());
        // An empty map survives a round trip through the string form.
        assertEquals(Map.of(), StringMapJson.deserializeStringMap(StringMapJson.serializeStringMap(Map.of())));
    }

    @Test
    void corruptStoredTextIsReported() {
        // The JSON is truncated after the key, so parsing fails.
        assertThrows(SerializedDataCorruptedException.class, () -> StringMapJson.deserializeStringMap("{\"team\":"));
        // The JSON is well formed, but its key cannot be read as an auth provider, and that is
        // reported the same way.
        assertThrows(SerializedDataCorruptedException.class,
            () -> AuthDataSerializer.deserializeAuthProviders("{\"not a provider\":1}"));
    }
}

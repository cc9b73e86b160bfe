/*
 * Checks the data encoder exposed by the server object. A created user's text is encrypted with
 * that user's SIV key and prefixed with the ENCRYPTED byte. The anonymous principal, or a call
 * with the flag set to true, stores the text unchanged behind the PLAIN byte. A principal whose
 * user was never created is refused both when encoding and when decoding encrypted bytes.
 */
package com.e1c.g5rt.appengine.users.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.runtime.api.DataEncoder;
import com.e1c.g5rt.appengine.core.runtime.api.DataEncoderException;
import com.e1c.g5rt.appengine.core.variant.shared.identity.BuiltinPrincipals;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserPrincipal;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class EncryptedDataEncoderTest {
    static final ByteString TEXT = ByteString.copyFrom("user data".getBytes());
    /**
     * These are the one-byte prefixes expected in front of the encoder's output. The tests build
     * each expected value by concatenating a prefix with the payload.
     */
    static final ByteString ENCRYPTED = ByteString.copyFrom(new byte[] {1});
    static final ByteString PLAIN = ByteString.copyFrom(new byte[] {0});

    /**
     * JUnit 5 creates a new test instance per test method by default, so each test gets its own
     * server, users and tables.
     */
    ApplicationRuntimeServer server = new ApplicationRuntimeServer();
    DataEncoder encoder = server.encoder;

    @Test
    void encryptsUserDataWithTheUsersKey() throws Exception {
        UserId aliceId = new UserId(UUID.randomUUID(), UUID.randomUUID());
        // Logs in as an administrator session without a user. UserRegistryTest shows that
        // createUser throws SecurityException for a non-administrator.
        server.login(null, null, true);
        server.users.createUser(aliceId, TimeOrderedUuidGenerator.generate(), "alice", Map.of());
        UserPrincipal alice = new UserPrincipal(aliceId);

        ByteString encoded = encoder.encode(alice, TEXT, false);

        // The expected bytes are recomputed with the key the registry holds for this user. This
        // matches only because the encryption gives the same output for the same key and text, as
        // AES-SIV does without a nonce.
        assertEquals(ENCRYPTED.concat(server.users.getSivKey(aliceId).encrypt(TEXT)), encoded);
        // Decoding strips the marker and decrypts, and the returned flag is false for data that
        // was encrypted.
        assertEquals(new DataEncoder.DecodedData(TEXT, false), encoder.decode(alice, encoded));
    }

    @Test
    void storesBuiltinAndEncryptedValuesAsGiven() {
        // This user is never created, so the registry has no key for it.
        UserPrincipal withoutKey = new UserPrincipal(new UserId(UUID.randomUUID(), UUID.randomUUID()));

        // The anonymous built-in principal needs no key, and its text is kept as given behind the
        // PLAIN byte.
        assertEquals(PLAIN.concat(TEXT), encoder.encode(BuiltinPrincipals.ANONYMOUS, TEXT, false));
        // With the flag set to true, even a user without a key gets the plain form, and no
        // encryption is attempted.
        assertEquals(PLAIN.concat(TEXT), encoder.encode(withoutKey, TEXT, true));
        // Decoding the plain form returns the text with the flag set to true.
        assertEquals(new DataEncoder.DecodedData(TEXT, true), encoder.decode(withoutKey, PLAIN.concat(TEXT)));
    }

    @Test
    void refusesUserWithoutKey() {
        UserPrincipal withoutKey = new UserPrincipal(new UserId(UUID.randomUUID(), UUID.randomUUID()));

        assertThrows(DataEncoderException.class, () -> encoder.encode(withoutKey, TEXT, false));
        // Bytes carrying the ENCRYPTED prefix cannot be decoded for a user without a key, so
        // decoding throws as well.
        assertThrows(DataEncoderException.class, () -> encoder.decode(withoutKey, ENCRYPTED.concat(TEXT)));
    }
}

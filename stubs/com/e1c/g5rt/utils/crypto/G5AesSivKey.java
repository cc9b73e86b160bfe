// Stand-in for the platform's G5AesSivKey: an AES-SIV key (Tink's AesSiv), kept as Base64 text.
package com.e1c.g5rt.utils.crypto;

import com.e1c.g5rt.bytes.ByteString;
import com.google.crypto.tink.subtle.AesSiv;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

public final class G5AesSivKey {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final byte[] NO_ASSOCIATED_DATA = new byte[0];

    private final byte[] key;

    private G5AesSivKey(byte[] key) {
        this.key = key;
    }

    public static G5AesSivKey generate() {
        byte[] key = new byte[64];
        RANDOM.nextBytes(key);
        return new G5AesSivKey(key);
    }

    public static G5AesSivKey deserializeFromString(String text) {
        return new G5AesSivKey(Base64.getDecoder().decode(text));
    }

    public String serializeToString() {
        return Base64.getEncoder().encodeToString(key);
    }

    public ByteString encrypt(ByteString plaintext) throws GeneralSecurityException {
        return ByteString.copyFrom(new AesSiv(key).encryptDeterministically(plaintext.toByteArray(), NO_ASSOCIATED_DATA));
    }

    public ByteString decrypt(ByteString ciphertext) throws GeneralSecurityException {
        return ByteString.copyFrom(new AesSiv(key).decryptDeterministically(ciphertext.toByteArray(), NO_ASSOCIATED_DATA));
    }
}

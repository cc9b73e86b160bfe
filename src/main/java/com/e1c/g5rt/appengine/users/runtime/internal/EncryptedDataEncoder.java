/*
 * Prefixes stored binary values with a one-byte marker and, for ordinary users, encrypts them with
 * the owner's AES-SIV key from UserRegistry. encode writes marker 0 and the bytes unchanged when
 * isEncrypted is set or the owner is built-in. Otherwise it writes marker 1 followed by the
 * ciphertext. decode reads the marker to decide whether to strip it or decrypt the rest with the
 * owner's key. Missing keys and crypto errors surface as DataEncoderException.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.runtime.api.DataEncoder;
import com.e1c.g5rt.appengine.core.runtime.api.DataEncoderException;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.variant.shared.identity.BuiltinPrincipals;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IPrincipal;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserPrincipal;
import com.e1c.g5rt.appengine.users.runtime.UserRegistry;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.G5Preconditions;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import javax.inject.Inject;

@RuntimeScope
public final class EncryptedDataEncoder implements DataEncoder {

    /**
     * Each marker is exactly one byte, and decode strips marker.size() bytes. For example, [1,
     * c...] decrypts c... with the key, and [0, v...] returns v... as it is.
     */
    private static final ByteString encryptedMarker = ByteString.copyFrom(new byte[]{1});
    private static final ByteString plainMarker = ByteString.copyFrom(new byte[]{0});

    private final UserRegistry keyStore;

    @Inject
    EncryptedDataEncoder(final UserRegistry keyStore, final RuntimeContext runtimeContext) {
        this.keyStore = keyStore;
    }

    @Override
    public ByteString encode(final IPrincipal ownerId, final ByteString value, final boolean isEncrypted) {
        // In this branch no key is looked up. The value follows the plain marker, and decode later
        // returns it with the flag set to true.
        if (isEncrypted || BuiltinPrincipals.isBuiltinPrincipal(ownerId)) {
            return plainMarker.concat(value);
        } else {
            try {

                // Catching Throwable wraps every failure in a new DataEncoderException. This
                // includes the DataEncoderException from getKey and a ClassCastException for an
                // owner that is not a UserPrincipal.
                return encryptedMarker.concat(getKey(ownerId).encrypt(value));
            } catch (final Throwable t) {
                throw new DataEncoderException("Error encoding data.", t);
            }
        }
    }

    @Override
    public DataEncoder.DecodedData decode(final IPrincipal ownerId, final ByteString value) {
        G5Preconditions.checkArgumentNotNull(value);

        // Any value that does not start with the plain marker is treated as encrypted, whatever
        // its first byte is.
        if (value.startsWith(plainMarker)) {
            return new DataEncoder.DecodedData(value.substring(plainMarker.size()), true);
        }

        final var data = value.substring(encryptedMarker.size());
        try {
            final var key = getKey(ownerId);
            return new DataEncoder.DecodedData(key.decrypt(data), false);
        } catch (final Throwable t) {
            // The message names the owner only as anonymous for built-in principals or
            // non-anonymous otherwise, without the user id.
            final var userType = BuiltinPrincipals.isBuiltinPrincipal(ownerId) ? "anonymous" : "non-anonymous";
            throw new DataEncoderException(String.format("Error decoding data for %s user.", userType), t);
        }
    }

    private G5AesSivKey getKey(final IPrincipal ownerId){
        // The cast assumes a UserPrincipal owner, and any other owner type throws
        // ClassCastException, which both callers wrap. A null from getSivKey is reported with the
        // user id.
        final var userId = ((UserPrincipal)ownerId).getUserId();
        final var key = keyStore.getSivKey(userId);
        if(key == null){
            throw new DataEncoderException("Binary key not found for user " + userId);
        }
        return key;
    }
}

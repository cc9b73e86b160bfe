/*
 * Typed view over a G5Structure record holding one user. create writes each field through the
 * layout builder, turning attributes and auth-provider values into serialized strings and the SIV
 * key into its string form. The getters read the fields back and cast them. User id, attributes
 * and provider entries are decoded on first access and kept in fields, while the SIV key is
 * decoded on every call.
 */
package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.users.common.constants.UserConstants;
import com.e1c.g5rt.appengine.users.runtime.internal.AuthDataSerializer;
import com.e1c.g5rt.appengine.users.runtime.internal.StringMapJson;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

public final class UserStructure extends G5Structure {
    public static UserStructure create(
        IStructureLayoutEx structureLayout,
        UserObject user,
        String userName,
        UserId userId,
        boolean connected,
        boolean blocked,
        boolean external,
        Map<String, String> attributes,
        boolean trusted,
        Map<AuthProvider, Object> authProviderValues,
        G5AesSivKey sivKey
    ) {
        // The cast assumes the layout's builder produces a UserStructure. userId is split into id
        // and userListId, which getUserId later recombines. sivKey must be non-null because
        // serializeToString is called on it.
        return (UserStructure) G5Structure
            .builder(structureLayout)
            .setField(UserConstants.FIELD_USER_TYPE, user)
            .setField(UserConstants.FIELD_NAME, userName)
            .setField(UserConstants.FIELD_ID, userId.id)
            .setField(UserConstants.FIELD_USER_LIST_ID, userId.userListId)
            .setField(UserConstants.FIELD_CONNECTED, connected)
            .setField(UserConstants.FIELD_BLOCKED, blocked)
            .setField(UserConstants.FIELD_EXTERNAL, external)
            .setField(UserConstants.FIELD_ATTRIBUTES, StringMapJson.serializeStringMap(attributes))
            .setField(UserConstants.FIELD_TRUSTED, trusted)
            .setField(UserConstants.FIELD_AUTH_PROVIDERS, AuthDataSerializer.serializeAuthProviders(authProviderValues))
            .setField(UserConstants.FIELD_SIV_KEY, sivKey.serializeToString())
            .build();
    }

    /**
     * Holds one provider's key together with its value; getProviderKeys and getProviderValues each
     * project one side.
     */
    public static class UserEntry {
        public UserEntry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        private final Object key;
        private final Object value;

        public Object getValue() {
            return value;
        }

        public Object getKey() {
            return key;
        }
    }

    /**
     * Null means not yet decoded. Each cache is filled once from the underlying fields and reused
     * afterwards.
     */
    private UserId userId = null;
    private Map<String, String> attributes = null;

    private Map<AuthProvider, UserEntry> providerEntries = null;

    public UserStructure(IStructureLayoutEx layout, Object[] values) {
        super(layout, values);
    }

    public UUID getKeyId() {
        return getUser().getKeyId();
    }

    public UserObject getUser() {
        return (UserObject) getFieldValue(UserConstants.FIELD_USER_TYPE);
    }

    public String getName() {
        return (String) getFieldValue(UserConstants.FIELD_NAME);
    }

    public UserId getUserId() {
        if (userId == null) {
            final UUID id = (UUID) getFieldValue(UserConstants.FIELD_ID);
            final UUID userListId = (UUID) getFieldValue(UserConstants.FIELD_USER_LIST_ID);
            userId = new UserId(id, userListId);
        }
        return userId;
    }

    public boolean isConnected() {
        // The field must be set, because casting null to a primitive boolean throws
        // NullPointerException; the same holds for the other boolean getters.
        return (boolean) getFieldValue(UserConstants.FIELD_CONNECTED);
    }

    public boolean isBlocked() {
        return (boolean) getFieldValue(UserConstants.FIELD_BLOCKED);
    }

    public Map<String, String> getAttributes() {
        if (attributes == null) {
            attributes = StringMapJson.deserializeStringMap((String)
                getFieldValue(UserConstants.FIELD_ATTRIBUTES));
        }
        return attributes;
    }

    public boolean isExternal() {
        return (boolean) getFieldValue(UserConstants.FIELD_EXTERNAL);
    }

    public boolean isTrusted() {
        return (boolean) getFieldValue(UserConstants.FIELD_TRUSTED);
    }

    /**
     * Both provider getters share providerEntries, so whichever runs first decodes it. This one
     * returns an unmodifiable map, and an entry with a null value makes the collector throw
     * NullPointerException.
     */
    public Map<AuthProvider, Object> getProviderValues() {
        if (providerEntries == null) {
            providerEntries = AuthDataSerializer.deserializeAuthProviders((String)
                getFieldValue(UserConstants.FIELD_AUTH_PROVIDERS));
        }

        return providerEntries.entrySet().stream()
            .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, e -> e.getValue().value));
    }

    /**
     * Decoded again on every call and never cached, unlike the user id, attributes and provider
     * entries.
     */
    public G5AesSivKey getSivKey() {
        return G5AesSivKey.deserializeFromString((String) getFieldValue(UserConstants.FIELD_SIV_KEY));
    }

    public Map<AuthProvider, Object> getProviderKeys() {
        if (providerEntries == null) {
            providerEntries = AuthDataSerializer.deserializeAuthProviders(
                (String) getFieldValue(UserConstants.FIELD_AUTH_PROVIDERS));
        }

        // Unlike getProviderValues, this returns a mutable map. Collectors.toMap also throws
        // NullPointerException if an entry's key is null.
        return providerEntries.entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().key));
    }
}

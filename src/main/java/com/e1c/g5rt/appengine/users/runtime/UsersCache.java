package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.UUID;

/**
 * Maps user ids to UUIDs in the shared application cache; no expiry is set, so entries stay until
 * they are removed.
 */
public final class UsersCache {
    /**
     * Возвращает соответствие идентификаторов пользователей и UUID.
     *
     * @param cache              кеш основных данных
     * @return ключом является идентификатор пользователя,
     * значение - UUID
     */
    public static Cache<UserId, UUID> getUsersCache(
            IG5ApplicationCache cache) {
        return cache.get(
                "PRINCIPAL_TO_USERS_CACHE",
                () -> CacheBuilder.newBuilder().<UserId, UUID>build());
    }

    /**
     * Nil UUID constant parsed once and shared by callers; compare against it with equals.
     */
    public static final UUID NIL_UUID = UUID.fromString("00000000-0000-0000-0000-000000000000");

    private UsersCache() {
        // nothing
    }
}

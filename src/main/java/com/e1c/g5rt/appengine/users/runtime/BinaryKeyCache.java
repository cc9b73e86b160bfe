package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

/**
 * Holds each user's SIV key in the shared application cache under a fixed name.
 */
public final class BinaryKeyCache {

    /**
     * Возвращает данные кеша бинарных ключей пользователей
     * @param cache кеш для получения данных кеша
     * @return ключом является идентификатор пользователя,
     * значение - бинарный ключ.
     */
    public static Cache<UserId, G5AesSivKey> getBinaryKeyCache(
            IG5ApplicationCache cache) {
        // No expiry or size limit is set, so entries stay until they are removed or invalidated.
        return cache.get(
                "PRINCIPAL_TO_BINARY_KEY_CACHE",
                () -> CacheBuilder.newBuilder()
                        .<UserId, G5AesSivKey>build());
    }

    private BinaryKeyCache() {
        // nothing
    }
}

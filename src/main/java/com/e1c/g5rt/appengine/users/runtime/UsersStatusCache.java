package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.TimeUnit;

/**
 * Keeps each user's connection status in the shared application cache and converts it to and from
 * a nullable login-forbidden flag.
 */
public final class UsersStatusCache {

    /**
     * Тип статуса пользователя.
     */
    public enum UserStatus {
        // пользователь подключен
        CONNECTED,

        // вход запрещен
        LOGIN_FORBIDDEN,

        // пользователь не подключен или его еще не пытались подключать
        NOT_CONNECTED
    }

    private static final long EXPIRATION_HOURS = 24;

    /**
     * Возвращает данные кеша статусов пользователей
     * @param cache кеш для получения данных кеша
     * @return ключом является идентификатор пользователя,
     * значение - статус пользователя; записи устаревают через 24 часа после записи
     */
    public static Cache<UserId, UserStatus> getStatusCache(
            IG5ApplicationCache cache) {
        // Stored under this fixed name; entries expire 24 hours after they are written.
        return cache.get(
                "PRINCIPAL_TO_STATUS_CACHE",
                () -> CacheBuilder.newBuilder()
                        .expireAfterWrite(EXPIRATION_HOURS, TimeUnit.HOURS)
                        .<UserId, UserStatus>build());
    }

    private UsersStatusCache() {
        // nothing
    }

    /**
     * A null flag maps to NOT_CONNECTED, true to LOGIN_FORBIDDEN, and false to CONNECTED.
     */
    public static UserStatus toUserStatus(Boolean loginForbidden) {
        if (loginForbidden == null) {
            return UserStatus.NOT_CONNECTED;
        }
        return loginForbidden ? UserStatus.LOGIN_FORBIDDEN : UserStatus.CONNECTED;
    }

    /**
     * Inverse of toUserStatus, so the two round-trip every status; a null argument returns false.
     */
    public static Boolean toForbiddenFlag(UserStatus userStatus) {
        if (userStatus == UserStatus.NOT_CONNECTED) {
            return null;
        }
        return userStatus == UserStatus.LOGIN_FORBIDDEN;
    }
}

/*
 * API for the runtime's user entities, layered on the generic entity registry. It covers lookups
 * by entity key, object id or user id; creation, reconnection, restoration, disconnection,
 * eviction and removal; and per-user state such as connection, blocking, login ban, attributes and
 * the SIV key.
 */
package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRight;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRegistry;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IIdentity;
import com.e1c.g5rt.appengine.core.variant.shared.identity.ReconnectUser;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import java8.util.function.BiConsumer;

@RuntimeApi
public interface UserRegistry extends EntityRegistry<UserEntityStructure, UserObject> {

    /**
     * Возвращает структуру пользователя системы по идентификатору сущности пользователя
     *
     * @param userKeyId   идентификатор сущности пользователя
     * @param useEviction признак использования eviction
     * @return структура пользователя или {@code null}
     */
    @Nullable
    UserEntityStructure findUser(UUID userKeyId, boolean useEviction);

    /**
     * The flag named in the method is not described by the signature; it takes the same eviction
     * switch as findUser.
     */
    @Nullable
    UserEntityStructure findUserWithFlag(UUID userObjectId, boolean useEviction);

    @Nullable
    UserObject findUserById(UserId userId);

    /**
     * The three createUser overloads differ only in whether a name and auth-provider values are
     * supplied.
     */
    UserEntityStructure createUser(
        UserId userId,
        UUID userObjectId,
        String name,
        Map<AuthProvider, Object> authProviderValues);

    UserEntityStructure createUser(
        UserId userId,
        UUID userObjectId,
        Map<AuthProvider, Object> providerKeys);

    UserEntityStructure createUser(
        UserId userId,
        UUID userObjectId);

    /**
     * The callback pairs a ReconnectUser with a Throwable, so an error can be reported for each
     * entry separately.
     */
    List<UserEntityStructure> reconnectUsers(
        List<ReconnectUser> reconnectUsers,
        BiConsumer<ReconnectUser, Throwable> onCallbackError);

    void restoreUser(UserStructure userStructure);

    void disconnectUser(UserObject user);

    void removeUser(UserId userId);


    /**
     * Both current-user getters may return null.
     */
    @Nullable
    UserObject getCurrentUser();

    @Nullable
    UserId getCurrentUserId();

    IIdentity getIdentity();

    /**
     * A null list is accepted here.
     */
    void setAccessRules(@Nullable List<AccessRight> accessRules);

    void setConnected(UserObject user, boolean connected);

    void setAttributes(UserObject userObj, Map<AuthProvider, Object> attributes);

    List<UserInfo> getUserInfos();

    UserInfo getUserInfo(UserObject user);

    void setLoginForbidden(UserObject user, boolean forbidden);

    void setBlocked(UserObject user, boolean blocked);

    /**
     * Обновляет аттрибуты пользователя.
     *
     * @param user       пользователь
     * @param newAttrMap новые атрибуты для {@code user}
     */
    void setUserAttributes(UserObject user, Map<String, String> newAttrMap);

    void evictUser(UserObject user);

    /**
     * Returns null when no key is available for the given id.
     */
    @Nullable
    G5AesSivKey getSivKey(UserId userId);
}

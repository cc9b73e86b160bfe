package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;

/**
 * {@link RuntimeApi API} уровня приложения для получения событий о подключении/отключении пользователей.
 */
@RuntimeApi
public interface UserListener {
    void onConnect(UserEntityStructure userEntity);

    /**
     * Receives the user structure alongside the connected user entity.
     */
    void onConnectWith(UserEntityStructure userEntity, UserStructure user);

    void onDisconnect(UserEntityStructure userEntity);
}

package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRight;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.types.utils.QName;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Map;

/**
 * Per-user context that is also an AccessRight, so it can be passed wherever an access right is
 * expected. The put method is overloaded on QNames and QName, so callers can name a value in
 * either form; both overloads store a value under that name in this context.
 */
public interface UserContext extends AccessRight {

    /**
     * Возвращает пользователя для данного контекста
     *
     * @return пользователь
     */
    UserObject getUser();

    /**
     * Возвращает идентификатор пользователя для данного контекста
     *
     * @return идентификатор пользователя
     */
    UserId getUserId();

    /**
     * Возвращает доп. атрибуты пользвателя
     *
     * @return доп. атрибуты пользвателя
     */
    Map<String, String> getAttributes();

    /**
     * Возвращает коллекцию аутентификационных данных по типу аутентификации
     *
     * @return коллекция аутентификационных данных по типу аутентификации
     */
    Map<AuthProvider, Object> getAuthProviderValues();

    /**
     * Устанавливает значение {@code value} по имени {@code name} в данном контексте
     *
     * @param name  название значения
     * @param value значение
     */
    void put(QNames name, Object value);

    /**
     * Устанавливает значение {@code value} по имени {@code name} в данном контексте
     *
     * @param name  название значения
     * @param value значение
     */
    void put(QName name, Object value);

}

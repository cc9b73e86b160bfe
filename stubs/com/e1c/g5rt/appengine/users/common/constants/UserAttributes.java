// Stand-in for the platform's UserAttributes: the stored attributes of a user entity.
package com.e1c.g5rt.appengine.users.common.constants;

import com.e1c.g5rt.appengine.core.entity.common.EntityAttributes;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public final class UserAttributes {
    public static final String NAMESPACE = "users";
    public static final QNames ENTITY = EntityAttributes.REF;
    public static final QNames ID = new QNames(NAMESPACE, "Id", "Ид");
    public static final QNames USER_LIST_ID = new QNames(NAMESPACE, "UserListId", "ИдСпискаПользователей");
    public static final QNames NAME = new QNames(NAMESPACE, "Name", "Имя");
    public static final QNames CONNECTED = new QNames(NAMESPACE, "Connected", "Подключен");
    public static final QNames BLOCKED = new QNames(NAMESPACE, "Blocked", "Заблокирован");
    public static final QNames EXTERNAL = new QNames(NAMESPACE, "External", "Внешний");
    public static final QNames TRUSTED = new QNames(NAMESPACE, "Trusted", "Доверенный");
    public static final QNames CLAIMS = new QNames(NAMESPACE, "Claims", "Утверждения");
    public static final QNames PROVIDERS = new QNames(NAMESPACE, "Providers", "Провайдеры");
    public static final QNames SIV_KEY = new QNames(NAMESPACE, "SivKey", "КлючSiv");

    public static final List<QNames> ALL =
        List.of(ENTITY, ID, USER_LIST_ID, NAME, CONNECTED, BLOCKED, EXTERNAL, TRUSTED, CLAIMS, PROVIDERS, SIV_KEY);

    private UserAttributes() {
    }
}

// Stand-in for the platform's EntityAttributes: the attributes every entity has.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5rt.types.utils.QNames;

public final class EntityAttributes {
    public static final String NAMESPACE = "entity";
    public static final QNames REF = new QNames(NAMESPACE, "Ref", "Ссылка");
    public static final QNames LABEL = new QNames(NAMESPACE, "Label", "Представление");

    private EntityAttributes() {
    }
}

// Stand-in for the platform's EntityKeys: the key fields of an entity reference.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5rt.types.utils.QNames;

public final class EntityKeys {
    public static final QNames UUID_FIELD = new QNames(EntityAttributes.NAMESPACE, "Uuid", "УникальныйИдентификатор");

    private EntityKeys() {
    }
}

// Stand-in for the platform's EntityFactory: the structures and labels of one entity type.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.UserEntityType;
import com.e1c.g5rt.types.struct.G5Structure;

public interface EntityFactory<S, O> {
    String getEntityLabel(Entity entity);

    G5Structure getEntityStructure(Entity entity, boolean forUpdate);

    G5Structure getEntityStructure(UserEntityType entityType);

    G5Structure getEntityStructure(Entity entity);
}

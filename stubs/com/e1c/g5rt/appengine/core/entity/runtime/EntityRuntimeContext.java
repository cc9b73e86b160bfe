// Stand-in for the platform's EntityRuntimeContext: references to entities.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.appengine.core.entity.common.EntityInstance;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;

import java.util.UUID;

public interface EntityRuntimeContext {
    <T extends EntityInstance> T getReference(EntityKind<T> kind, UUID uuid);

    EntityInstance create(EntityKind<?> kind, UUID uuid);
}

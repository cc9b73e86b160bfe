// Stand-in for the platform's EntityDeletedEvent.
package com.e1c.g5rt.appengine.core.entity.runtime.events;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

public final class EntityDeletedEvent extends EntityEvent {
    public EntityDeletedEvent(EntityStructure structure) {
        super(structure);
    }
}

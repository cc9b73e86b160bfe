// Stand-in for the platform's EntityDeletingEvent.
package com.e1c.g5rt.appengine.core.entity.runtime.events;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

public final class EntityDeletingEvent extends EntityEvent {
    public EntityDeletingEvent(EntityStructure structure) {
        super(structure);
    }
}

// Stand-in for the platform's EntityChangedEvent: the changed structure and its state before the change (null for a new one).
package com.e1c.g5rt.appengine.core.entity.runtime.events;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityState;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

public final class EntityChangedEvent extends EntityEvent {
    private final EntityState oldState;

    public EntityChangedEvent(EntityStructure structure, EntityState oldState) {
        super(structure);
        this.oldState = oldState;
    }

    public EntityState getOldState() {
        return oldState;
    }
}

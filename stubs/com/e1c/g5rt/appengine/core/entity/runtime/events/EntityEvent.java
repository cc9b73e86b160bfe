// Stand-in for the platform's entity events: the structure that the event is about.
package com.e1c.g5rt.appengine.core.entity.runtime.events;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

public abstract class EntityEvent {
    private final EntityStructure structure;

    protected EntityEvent(EntityStructure structure) {
        this.structure = structure;
    }

    public EntityStructure getStructure() {
        return structure;
    }
}

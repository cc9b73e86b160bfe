// Stand-in for the platform's PersistenceContext: the structure being stored and whether it is new.
package com.e1c.g5rt.appengine.core.entity.runtime.persistence;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

public final class PersistenceContext {
    private final EntityStructure structure;
    private boolean newEntity;

    public PersistenceContext(EntityStructure structure, boolean newEntity) {
        this.structure = structure;
        this.newEntity = newEntity;
    }

    public EntityStructure getStructure() {
        return structure;
    }

    public boolean isNewEntity() {
        return newEntity;
    }

    public void setNewEntity(boolean newEntity) {
        this.newEntity = newEntity;
    }
}

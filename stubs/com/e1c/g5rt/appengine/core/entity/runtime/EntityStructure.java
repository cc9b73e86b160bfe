// Stand-in for the platform's EntityStructure: the stored fields of an entity and their update lifecycle.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityAttributes;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.utils.QNames;
import com.google.common.base.Preconditions;

import java.util.Arrays;

public abstract class EntityStructure extends G5Structure {
    private final RuntimeEntityMetadata metadata;
    private boolean updating;
    private boolean loaded;
    private boolean isNew;

    protected EntityStructure(IStructureLayoutEx layout, Object[] values, RuntimeEntityMetadata metadata) {
        super(layout, values);
        this.metadata = metadata;
    }

    public RuntimeEntityMetadata getMetadata() {
        return metadata;
    }

    public Entity getEntity() {
        return (Entity) getFieldValue(EntityAttributes.REF);
    }

    public void beginUpdate() {
        updating = true;
    }

    public void endUpdate() {
        updating = false;
    }

    public void setField(QNames name, Object value) {
        setRaw(name, value);
    }

    public void setRaw(QNames name, Object value) {
        Preconditions.checkState(updating, "%s is not being updated", getEntity());
        values[layout.getField(name).order()] = value;
    }

    public Object getField(QNames name) {
        return getFieldValue(name);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Marks the structure as read from storage.
     */
    public void markLoaded() {
        loaded = true;
        isNew = false;
    }

    /**
     * Back to the initial state of a new entity: every field cleared but the entity itself.
     */
    public void reset() {
        Entity entity = getEntity();
        Arrays.fill(values, null);
        values[layout.getField(EntityAttributes.REF).order()] = entity;
        loaded = true;
        isNew = true;
    }

    public EntityState snapshot() {
        return new EntityState(layout, values.clone());
    }

    /**
     * Every field must have a value before the entity is stored.
     */
    public void validate() {
        for (IStructureLayoutEx.Field field : layout.fields())
            Preconditions.checkState(values[field.order()] != null, "%s has no %s", getEntity(), field.name());
    }

    public void commitChanges() {
        isNew = false;
    }
}

// Stand-in for the platform's EntityState: the field values of an entity at one moment.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.utils.QNames;

public final class EntityState {
    private final IStructureLayoutEx layout;
    private final Object[] values;

    EntityState(IStructureLayoutEx layout, Object[] values) {
        this.layout = layout;
        this.values = values;
    }

    public Object get(QNames name) {
        return values[layout.getField(name).order()];
    }
}

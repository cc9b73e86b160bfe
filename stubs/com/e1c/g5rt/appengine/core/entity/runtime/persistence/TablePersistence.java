// Stand-in for the platform's entity persistence: entity structures as rows of the in-memory tables.
package com.e1c.g5rt.appengine.core.entity.runtime.persistence;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.datalayer.views.ITableView;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityAttributes;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TablePersistence implements EntityPersistence {
    private static final String REF = EntityAttributes.REF.enName();

    @Override
    public void save(PersistenceContext context, ITableView view) {
        EntityStructure structure = context.getStructure();
        if (!context.isNewEntity())
            delete(structure.getEntity(), view);
        view.rows().add(toRow(structure));
    }

    @Override
    public EntityStructure load(Entity entity, ITableView view, boolean forUpdate) {
        IStructureLayoutEx layout = view.layout();
        for (Map<String, Object> row : view.rows()) {
            if (entity.equals(row.get(REF))) {
                Object[] values = new Object[layout.fields().size()];
                layout.fields().forEach(field -> values[field.order()] = row.get(field.name().enName()));
                EntityStructure structure = (EntityStructure) layout.runtimeSupport().createInstance(layout, values);
                structure.markLoaded();
                return structure;
            }
        }
        return null;
    }

    @Override
    public void delete(Entity entity, ITableView view) {
        view.rows().removeIf(row -> entity.equals(row.get(REF)));
    }

    /**
     * No other row has the structure's values in all the columns; a new entity has no row of its own yet.
     */
    @Override
    public boolean isUnique(PersistenceContext context, ITableView view, List<ShortName> columns) {
        Map<String, Object> values = toRow(context.getStructure());
        Entity entity = context.getStructure().getEntity();
        return view.rows().stream()
            .filter(row -> context.isNewEntity() || !entity.equals(row.get(REF)))
            .noneMatch(row -> columns.stream().allMatch(c -> Objects.equals(row.get(c.name()), values.get(c.name()))));
    }

    private static Map<String, Object> toRow(EntityStructure structure) {
        Map<String, Object> row = new HashMap<>();
        structure.getLayout().fields().forEach(field -> row.put(field.name().enName(), structure.getField(field.name())));
        return row;
    }
}

// Stand-in for the database: in-memory tables, one per entity type.
package com.e1c.g5.datalayer.views;

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TableStore implements IViewProvider {
    private final Map<String, ITableView> tables = new ConcurrentHashMap<>();

    public void addTable(RuntimeEntityMetadata metadata, IStructureLayoutEx layout) {
        tables.put(metadata.getTableName(),
            new Table(metadata.getTableName(), layout, metadata.getLabelAttribute(), new CopyOnWriteArrayList<>()));
    }

    @Override
    public ITableView getView(String tableName) {
        ITableView table = tables.get(tableName);
        if (table == null)
            throw new IllegalArgumentException("No table " + tableName);
        return table;
    }

    public Collection<ITableView> views() {
        return tables.values();
    }

    private record Table(String name, IStructureLayoutEx layout, QNames labelAttribute, List<Map<String, Object>> rows)
        implements ITableView {
    }
}

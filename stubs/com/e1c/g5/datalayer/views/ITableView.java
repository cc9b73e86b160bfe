// Stand-in for the data layer's ITableView: a table's rows, keyed by column name.
package com.e1c.g5.datalayer.views;

import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;
import java.util.Map;

public interface ITableView {
    String name();

    IStructureLayoutEx layout();

    QNames labelAttribute();

    List<Map<String, Object>> rows();
}

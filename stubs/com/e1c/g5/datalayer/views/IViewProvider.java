// Stand-in for the data layer's IViewProvider.
package com.e1c.g5.datalayer.views;

public interface IViewProvider {
    ITableView getView(String tableName);
}

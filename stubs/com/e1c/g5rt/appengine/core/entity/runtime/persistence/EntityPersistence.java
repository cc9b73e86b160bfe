// Stand-in for the platform's EntityPersistence.
package com.e1c.g5rt.appengine.core.entity.runtime.persistence;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.datalayer.views.ITableView;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;

import java.util.List;

public interface EntityPersistence {
    void save(PersistenceContext context, ITableView view);

    EntityStructure load(Entity entity, ITableView view, boolean forUpdate);

    void delete(Entity entity, ITableView view);

    boolean isUnique(PersistenceContext context, ITableView view, List<ShortName> columns);
}

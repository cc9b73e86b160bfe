// Stand-in for the platform's FtsRuntimeService: the full-text index of entities.
package com.e1c.g5rt.appengine.fts.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;

public interface FtsRuntimeService {
    void index(Entity entity);

    void remove(Entity entity);
}

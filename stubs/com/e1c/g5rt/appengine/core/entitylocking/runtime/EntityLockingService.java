// Stand-in for the platform's EntityLockingService.
package com.e1c.g5rt.appengine.core.entitylocking.runtime;

import com.e1c.g5rt.appengine.core.entity.common.Entity;

public interface EntityLockingService {
    void lockEntity(Entity entity);
}

// Stand-in for the platform's EntityOwnerResolver.
package com.e1c.g5rt.appengine.core.entity.runtime.owner;

import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;

public interface EntityOwnerResolver {
    void deleteOwner(EntityKind<?> kind, Entity owner);
}

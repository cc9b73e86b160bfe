// Stand-in for the platform's EntityRuntimeSupport: the runtime structure of an entity structure.
package com.e1c.g5rt.appengine.core.entity.runtime;

import com.e1c.g5rt.types.struct.G5Structure;

public interface EntityRuntimeSupport {
    G5Structure resolve(EntityStructure structure);
}

// Stand-in for the platform's EntityInstance.
package com.e1c.g5rt.appengine.core.entity.common;

public interface EntityInstance extends Entity {
}

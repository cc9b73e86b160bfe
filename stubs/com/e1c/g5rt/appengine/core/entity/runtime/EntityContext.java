// Stand-in for the platform's EntityContext: the entity settings that batch operations change.
package com.e1c.g5rt.appengine.core.entity.runtime;

public final class EntityContext {
}

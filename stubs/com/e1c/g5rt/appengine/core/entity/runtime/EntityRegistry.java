// Stand-in for the platform's EntityRegistry.
package com.e1c.g5rt.appengine.core.entity.runtime;

public interface EntityRegistry<S, O> extends EntityFactory<S, O> {
}

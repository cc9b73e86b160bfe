// Stand-in for the platform's entity kinds: how a reference of the kind is made from its UUID.
package com.e1c.g5rt.appengine.core.entity.common;

import java.util.UUID;
import java.util.function.Function;

public final class EntityKind<T extends EntityInstance> {
    private final String name;
    private final Function<UUID, T> references;

    public EntityKind(String name, Function<UUID, T> references) {
        this.name = name;
        this.references = references;
    }

    public T reference(UUID uuid) {
        return references.apply(uuid);
    }

    @Override
    public String toString() {
        return name;
    }
}

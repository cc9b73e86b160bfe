// Stand-in for the platform's UserObject: a reference to a user entity, equal by UUID.
package com.e1c.g5rt.appengine.core.users.common;

import com.e1c.g5rt.appengine.core.entity.common.EntityInstance;

import java.util.UUID;

public final class UserObject implements EntityInstance {
    private final UUID uuid;

    public UserObject(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public UUID getKeyId() {
        return uuid;
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserObject && ((UserObject) o).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "User " + uuid;
    }
}

// Stand-in for the platform's UserId value type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.Objects;
import java.util.UUID;

public final class UserId {
    public final UUID id;
    public final UUID userListId;

    public UserId(UUID id, UUID userListId) {
        this.id = id;
        this.userListId = userListId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserId)) return false;
        UserId other = (UserId) o;
        return Objects.equals(id, other.id) && Objects.equals(userListId, other.userListId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, userListId);
    }

    @Override
    public String toString() {
        return id + "/" + userListId;
    }
}

// Stand-in for the platform's ReconnectUser type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

import java.util.UUID;

public class ReconnectUser {
    private final UserId userId;
    private final UUID referenceId;

    public ReconnectUser(UserId userId, UUID referenceId) {
        this.userId = userId;
        this.referenceId = referenceId;
    }

    public UserId getUserId() {
        return userId;
    }

    public UUID getReferenceId() {
        return referenceId;
    }
}

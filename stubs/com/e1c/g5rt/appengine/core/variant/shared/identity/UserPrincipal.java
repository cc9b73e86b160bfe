// Stand-in for the platform's UserPrincipal: a user as owner of data and as a session's identity.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public record UserPrincipal(UserId userId) implements IPrincipal, IIdentity {
    public UserId getUserId() {
        return userId;
    }
}

// Stand-in for the platform's RuntimeContext: the application and the session's user.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;

import java.util.UUID;

public interface RuntimeContext {
    UUID getCurrentUserUuid();

    UserId getCurrentUserId();

    ApplicationId getApplicationId();

    Session getSession();
}

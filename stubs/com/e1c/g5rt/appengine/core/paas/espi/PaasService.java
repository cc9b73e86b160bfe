// Stand-in for the platform's PaasService: the directory of users that may connect to an application.
package com.e1c.g5rt.appengine.core.paas.espi;

import com.e1c.g5rt.appengine.core.runtime.api.ApplicationId;
import com.e1c.g5rt.appengine.core.runtime.api.Session;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;

public interface PaasService {
    boolean canConnect(ApplicationId applicationId, Session session, UserId userId);

    PaasConnection getConnection(ApplicationId applicationId, Session session, UserId userId);
}

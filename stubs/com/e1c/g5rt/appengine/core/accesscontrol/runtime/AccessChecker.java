// Stand-in for the platform's AccessChecker.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public interface AccessChecker {
    void checkAccess();

    AccessLock privilegedMode();

    AccessLock acquireLock();
}

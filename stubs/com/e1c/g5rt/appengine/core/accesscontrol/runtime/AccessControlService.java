// Stand-in for the platform's AccessControlService.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

import java.util.List;

public interface AccessControlService {
    void setAccessRights(List<AccessRight> rights);
}

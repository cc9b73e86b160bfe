// Stand-in for the platform's AccessRight.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public interface AccessRight {
}

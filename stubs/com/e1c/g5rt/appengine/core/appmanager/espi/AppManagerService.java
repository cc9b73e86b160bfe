// Stand-in for the platform's AppManagerService: the component only hands it on.
package com.e1c.g5rt.appengine.core.appmanager.espi;

public interface AppManagerService {
}

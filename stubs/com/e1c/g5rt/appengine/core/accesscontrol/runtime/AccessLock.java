// Stand-in for the platform's AccessLock.
package com.e1c.g5rt.appengine.core.accesscontrol.runtime;

public interface AccessLock extends AutoCloseable {
    @Override
    void close();
}

// Stand-in for the platform's IG5ApplicationCache: named caches shared by the application.
package com.e1c.g5rt.appengine.core.cache.espi;

import java.util.function.Supplier;

public interface IG5ApplicationCache {
    <T> T get(String name, Supplier<T> factory);
}

// Stand-in for the platform's EventBusService.
package com.e1c.g5rt.appengine.core.eventbus;

public interface EventBusService {
    void publish(Object event);
}

// Stand-in for the platform's application identifier.
package com.e1c.g5rt.appengine.core.runtime.api;

public record ApplicationId(String id) {
    public String serializeToString() {
        return id;
    }
}

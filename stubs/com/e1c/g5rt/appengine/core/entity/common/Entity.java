// Stand-in for the platform's Entity: a reference to a stored object.
package com.e1c.g5rt.appengine.core.entity.common;

import java.util.UUID;

public interface Entity {
    UUID getId();
}

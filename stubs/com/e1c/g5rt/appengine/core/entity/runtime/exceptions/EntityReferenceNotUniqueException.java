// Stand-in for the platform's EntityReferenceNotUniqueException.
package com.e1c.g5rt.appengine.core.entity.runtime.exceptions;

import java.util.UUID;

public class EntityReferenceNotUniqueException extends RuntimeException {
    public EntityReferenceNotUniqueException(UUID id) {
        super("Entity reference is not unique: " + id);
    }
}

// Stand-in for the platform's runtime metadata keys: a kind of metadata for a type.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import com.e1c.g5rt.types.struct.IG5StructuralType;

public record RtMetadataKey<T>(Kind<T> kind, IG5StructuralType type) {
    public record Kind<T>(Class<T> valueClass) {
        public RtMetadataKey<T> forType(IG5StructuralType type) {
            return new RtMetadataKey<>(this, type);
        }
    }
}

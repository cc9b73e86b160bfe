// Stand-in for the platform's RtMetadataSnapshot: the runtime metadata of an applied project.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

import java.util.Map;

public final class RtMetadataSnapshot implements IRtMetadataProvider {
    private final Map<RtMetadataKey<?>, Object> metadata;

    public RtMetadataSnapshot(Map<RtMetadataKey<?>, Object> metadata) {
        this.metadata = Map.copyOf(metadata);
    }

    @Override
    public <T> T getRtMetadata(RtMetadataKey<T> key) {
        return key.kind().valueClass().cast(metadata.get(key));
    }
}

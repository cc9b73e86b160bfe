// Stand-in for the platform's IRtMetadataProvider.
package com.e1c.g5rt.appengine.core.rtmetadata.api;

public interface IRtMetadataProvider {
    <T> T getRtMetadata(RtMetadataKey<T> key);
}

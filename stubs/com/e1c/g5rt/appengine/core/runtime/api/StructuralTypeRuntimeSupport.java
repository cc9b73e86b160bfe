// Stand-in for the platform's StructuralTypeRuntimeSupport: the runtime support of a type, from the registered factories.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.layout.IStructuralTypeRuntimeSupport;

import java.util.Objects;
import java.util.Set;

public final class StructuralTypeRuntimeSupport {
    private final Set<StructuralTypeRuntimeSupportFactory> factories;
    private final RtMetadataSnapshot snapshot;

    public StructuralTypeRuntimeSupport(Set<StructuralTypeRuntimeSupportFactory> factories, RtMetadataSnapshot snapshot) {
        this.factories = factories;
        this.snapshot = snapshot;
    }

    /**
     * The support of the first factory that handles the type, or null.
     */
    public IStructuralTypeRuntimeSupport forType(IG5StructuralType type) {
        return factories.stream()
            .map(factory -> factory.getRuntimeSupport(type, snapshot))
            .filter(Objects::nonNull)
            .findFirst()
            .orElse(null);
    }

    public interface StructuralTypeRuntimeSupportFactory {
        IStructuralTypeRuntimeSupport getRuntimeSupport(IG5StructuralType type, RtMetadataSnapshot snapshot);
    }
}

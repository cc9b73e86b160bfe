/*
 * Chooses the runtime support that builds structure instances for a structural type.
 * getRuntimeSupport compares the type by identity. The user layout type gets one shared, stateless
 * support that builds UserStructure objects. The user entity type gets a new support bound to a
 * metadata provider created from the given snapshot. Any other type gets null. The entity support
 * looks up the user entity metadata on every createInstance call and hands it to the new
 * UserEntityStructure.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.api.struct.StructuralTypeRuntimeSupportFactory;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.users.runtime.UserEntityStructure;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.layout.IStructuralTypeRuntimeSupport;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public final class StructuralTypeSupportProvider implements StructuralTypeRuntimeSupportFactory {

    private final IRtMetadataResolver mdResolver;

    @Inject
    StructuralTypeSupportProvider(IRtMetadataResolver mdResolver) {
        this.mdResolver = mdResolver;
    }

    @Override
    public IStructuralTypeRuntimeSupport getRuntimeSupport(IG5StructuralType type, RtMetadataSnapshot snapshot) {
        // The comparison uses ==, so only these exact constant instances match; an equal but
        // distinct type object falls through to null.
        if (type == UserLayoutType.USER) {
            return UserStructureSupport.INSTANCE;
        } else if (type == UserEntityTypes.USER_ENTITY) {
            // A new support is built on each call, so the metadata it reads comes from the
            // snapshot passed to this call.
            return new MetadataStructureSupport(mdResolver.createProvider(snapshot));
        }
        return null;
    }

    private static final class UserStructureSupport implements IStructuralTypeRuntimeSupport {

        public static final UserStructureSupport INSTANCE = new UserStructureSupport();

        public UserStructure createUserStructure(IStructureLayoutEx layout, Object[] values) {
            // checkState throws IllegalStateException when the layout belongs to another type, so
            // this support never builds a UserStructure over a foreign layout.
            Preconditions.checkState(layout.type() == UserLayoutType.USER);
            return new UserStructure(layout, values);
        }

        @Override
        public G5Structure createInstance(IStructureLayoutEx layout, Object[] values) {
            return createUserStructure(layout, values);
        }

    }

    private static final class MetadataStructureSupport implements IStructuralTypeRuntimeSupport {

        private final IRtMetadataProvider mdProvider;

        public MetadataStructureSupport(IRtMetadataProvider mdProvider) {
            this.mdProvider = mdProvider;
        }

        @Override
        public G5Structure createInstance(IStructureLayoutEx layout, Object[] values) {
            // The metadata key always names USER_ENTITY and never looks at layout.type(). The
            // lookup is repeated for each instance, using the provider fixed when this support was
            // built.
            RuntimeEntityMetadata entityMetadata = mdProvider.getRtMetadata(
                    RuntimeEntityMetadata.MD_KEY.forType(UserEntityTypes.USER_ENTITY));
            return new UserEntityStructure(layout, values, entityMetadata);
        }

    }

}

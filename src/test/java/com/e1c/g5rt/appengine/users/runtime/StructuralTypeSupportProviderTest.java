/*
 * Checks which Java classes the layouts produce for structures. The user layout type builds
 * UserStructure, and the user entity type builds UserEntityStructure bound to the user entity's
 * metadata. A layout for any other structural type has no runtime support at all.
 */
package com.e1c.g5rt.appengine.users.runtime;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.StructuralType;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;

import java.util.List;

import org.junit.jupiter.api.Test;

class StructuralTypeSupportProviderTest {
    ApplicationRuntimeServer server = new ApplicationRuntimeServer();

    @Test
    void supportsOnlyTheUserStructureTypes() {
        IStructureLayoutEx userLayout = server.layouts.getLayout(UserLayoutType.USER);
        IStructureLayoutEx entityLayout = server.layouts.getLayout(UserEntityTypes.USER);

        assertInstanceOf(UserStructure.class, G5Structure.builder(userLayout).build());
        // Creates the entity structure through the layout's runtime support with an all-null value
        // array, one slot per layout field. This is what the entity factory does for a new entity.
        G5Structure entity = entityLayout.runtimeSupport().createInstance(entityLayout, new Object[entityLayout.fields().size()]);
        // assertInstanceOf returns the cast object, so the metadata can be checked on the same
        // expression. Identity with assertSame shows the structure carries the shared metadata
        // object, not a copy.
        assertSame(UserEntityTypes.USER.getMetadata(), assertInstanceOf(UserEntityStructure.class, entity).getMetadata());
        // A type the support provider does not recognise still gets a layout, but its
        // runtimeSupport() is null.
        assertNull(server.layouts.getLayout(new StructuralType("Other", List.of())).runtimeSupport());
    }
}

/*
 * Wraps a stored user entity's field values and gives typed access to them. The entity structure's
 * layout locates the fields, and each getter casts the field named by a UserAttributes constant.
 * The id pair and the name are read from separate fields.
 */
package com.e1c.g5rt.appengine.users.runtime;

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityStructure;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.users.common.constants.UserAttributes;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;

import java.util.UUID;

/**
 * Stored user entity: the entity structure with the user's id pair and name.
 */
public final class UserEntityStructure extends EntityStructure {

    public UserEntityStructure(IStructureLayoutEx layout, Object[] values, RuntimeEntityMetadata metadata) {
        super(layout, values, metadata);
    }

    public UserId getUserId() {
        // Builds a new UserId on every call from the ID field first and the USER_LIST_ID field
        // second. A field holding anything other than a UUID fails the cast with
        // ClassCastException.
        return new UserId((UUID) getField(UserAttributes.ID), (UUID) getField(UserAttributes.USER_LIST_ID));
    }

    public String getName() {
        // This is null for a fresh entity whose fields are unset, as
        // UserRegistryTest.servesUsersAsEntities expects.
        return (String) getField(UserAttributes.NAME);
    }
}

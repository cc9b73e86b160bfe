// Stand-in for the platform's entity types: a type of stored entities and its metadata.
package com.e1c.g5rt.appengine.core.entity.common;

import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public interface UserEntityType extends IG5StructuralType {
    RuntimeEntityMetadata getMetadata();

    @Override
    default List<QNames> fields() {
        return getMetadata().getStructureType().fields();
    }
}

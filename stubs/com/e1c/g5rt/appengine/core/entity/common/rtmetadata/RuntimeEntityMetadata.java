// Stand-in for the platform's RuntimeEntityMetadata: where an entity type is stored and how it is shown.
package com.e1c.g5rt.appengine.core.entity.common.rtmetadata;

import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataKey;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.utils.QNames;

public final class RuntimeEntityMetadata {
    public static final RtMetadataKey.Kind<RuntimeEntityMetadata> MD_KEY = new RtMetadataKey.Kind<>(RuntimeEntityMetadata.class);

    private final String tableName;
    private final QNames labelAttribute;
    private final IG5StructuralType structureType;

    public RuntimeEntityMetadata(String tableName, QNames labelAttribute, IG5StructuralType structureType) {
        this.tableName = tableName;
        this.labelAttribute = labelAttribute;
        this.structureType = structureType;
    }

    public String getTableName() {
        return tableName;
    }

    public QNames getLabelAttribute() {
        return labelAttribute;
    }

    public IG5StructuralType getStructureType() {
        return structureType;
    }
}

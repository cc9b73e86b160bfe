// Stand-in for the platform's structure layouts.
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.utils.QNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StructureLayout implements IStructureLayoutEx {
    private final IG5StructuralType type;
    private final IStructuralTypeRuntimeSupport support;
    private final List<Field> fields = new ArrayList<>();
    private final Map<QNames, Field> byName = new HashMap<>();

    public StructureLayout(IG5StructuralType type, IStructuralTypeRuntimeSupport support) {
        this.type = type;
        this.support = support;
        for (QNames name : type.fields()) {
            Field field = new Field(name, fields.size());
            fields.add(field);
            byName.put(name, field);
        }
    }

    @Override
    public IG5StructuralType type() {
        return type;
    }

    @Override
    public List<Field> fields() {
        return fields;
    }

    @Override
    public Field getField(QNames name) {
        Field field = byName.get(name);
        if (field == null)
            throw new IllegalArgumentException("No field " + name + " in " + type);
        return field;
    }

    @Override
    public IStructuralTypeRuntimeSupport runtimeSupport() {
        return support;
    }
}

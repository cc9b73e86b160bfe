// Stand-in for the platform's IStructureLayoutEx: the ordered fields of a structure type.
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public interface IStructureLayoutEx {
    IG5StructuralType type();

    List<Field> fields();

    Field getField(QNames name);

    IStructuralTypeRuntimeSupport runtimeSupport();

    record Field(QNames name, int order) {
    }
}

// Stand-in for the platform's IG5StructuralType: a structure type and the names of its fields.
package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public interface IG5StructuralType {
    List<QNames> fields();
}

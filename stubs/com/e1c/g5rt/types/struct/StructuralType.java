// Stand-in for the platform's structure type descriptors.
package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public record StructuralType(String name, List<QNames> fields) implements IG5StructuralType {
}

// Stand-in for the platform's IStructuralTypeRuntimeSupport: creates the instances of a structure type.
package com.e1c.g5rt.types.struct.layout;

import com.e1c.g5rt.types.struct.G5Structure;

public interface IStructuralTypeRuntimeSupport {
    G5Structure createInstance(IStructureLayoutEx layout, Object[] values);
}

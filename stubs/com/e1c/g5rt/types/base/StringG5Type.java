// Stand-in for the platform's StringG5Type.
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.G5Types;

public final class StringG5Type {
    private StringG5Type() {
    }

    public static G5TypeSet typeSet() {
        return G5Types.STRING;
    }
}

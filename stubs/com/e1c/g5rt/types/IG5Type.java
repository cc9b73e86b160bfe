// Stand-in for the platform's IG5Type: one type is also the type set that holds only it.
package com.e1c.g5rt.types;

public interface IG5Type extends G5TypeSet {
    default G5TypeSet asTypeSet() {
        return this;
    }
}

// Stand-in for the platform's G5TypeSet: the types a value may have.
package com.e1c.g5rt.types;

public interface G5TypeSet {
}

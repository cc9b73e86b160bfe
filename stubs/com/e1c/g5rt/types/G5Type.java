// Stand-in for the platform's type descriptors: a named type with its type parameters.
package com.e1c.g5rt.types;

import java.util.List;

public record G5Type(String name, List<G5TypeSet> parameters) implements IG5Type {
    public G5Type(String name) {
        this(name, List.of());
    }
}

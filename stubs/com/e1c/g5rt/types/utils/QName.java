// Stand-in for the platform's QName: a name in a namespace.
package com.e1c.g5rt.types.utils;

import java.util.Objects;

public final class QName {
    private final Namespace namespace;
    private final String name;

    public QName(Namespace namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public Namespace getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QName && ((QName) o).namespace.equals(namespace) && ((QName) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, name);
    }

    @Override
    public String toString() {
        return namespace.asString() + ":" + name;
    }

    public record Namespace(String uri) {
        public String asString() {
            return uri;
        }
    }
}

// Stand-in for the platform's QNames: a name in a namespace, in English and Russian.
package com.e1c.g5rt.types.utils;

import java.util.Objects;

public final class QNames {
    private final QName.Namespace namespace;
    private final Name name;

    public QNames(String namespace, String en, String ru) {
        this.namespace = new QName.Namespace(namespace);
        this.name = new Name(en, ru);
    }

    public QName en() {
        return new QName(namespace, name.en());
    }

    public String enName() {
        return name.en();
    }

    public Name getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QNames && ((QNames) o).namespace.equals(namespace) && ((QNames) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(namespace, name);
    }

    @Override
    public String toString() {
        return en().toString();
    }

    public record Name(String en, String ru) {
    }
}

// Stand-in for the data layer's ShortName: an attribute name in a namespace.
package com.e1c.g5.datalayer.misc;

public record ShortName(String namespace, String name) {
    public static ShortName fromParts(String namespace, String name) {
        return new ShortName(namespace, name);
    }
}

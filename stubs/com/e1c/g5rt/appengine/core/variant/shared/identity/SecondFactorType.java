// Stand-in for the platform's SecondFactorType enum.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public enum SecondFactorType {
    SMS, EMAIL;

    public static SecondFactorType valueOfIgnoreCase(String name) {
        for (SecondFactorType t : values()) {
            if (t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        throw new IllegalArgumentException("Unknown second factor type: " + name);
    }
}

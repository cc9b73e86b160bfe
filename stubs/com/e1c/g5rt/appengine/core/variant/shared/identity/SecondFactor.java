// Stand-in for the platform's SecondFactor base type.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public class SecondFactor {
    public final SecondFactorType type;

    protected SecondFactor(SecondFactorType type) {
        this.type = type;
    }
}

// Stand-in for the platform's email second factor singleton.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public final class SecondFactorEmail extends SecondFactor {
    public static final SecondFactorEmail INSTANCE = new SecondFactorEmail();

    private SecondFactorEmail() {
        super(SecondFactorType.EMAIL);
    }
}

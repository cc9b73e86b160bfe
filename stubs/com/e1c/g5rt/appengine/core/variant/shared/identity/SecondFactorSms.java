// Stand-in for the platform's SMS second factor singleton.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public final class SecondFactorSms extends SecondFactor {
    public static final SecondFactorSms INSTANCE = new SecondFactorSms();

    private SecondFactorSms() {
        super(SecondFactorType.SMS);
    }
}

// Stand-in for the platform's ApplicationFormat: the versions at which the stored format changed.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public final class ApplicationFormat {
    public static final ApplicationVersion VERSION_02_00_069 = ApplicationVersion.parse("2.00.069");

    private ApplicationFormat() {
    }
}

// Stand-in for the platform's ApplicationVersion: major.minor.build, ordered as one number.
package com.e1c.g5rt.appengine.core.variant.shared.application;

public record ApplicationVersion(int major, int minor, int build) {
    public static ApplicationVersion parse(String version) {
        String[] parts = version.split("\\.");
        return new ApplicationVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public long toLong() {
        return (major * 1000L + minor) * 1000L + build;
    }
}

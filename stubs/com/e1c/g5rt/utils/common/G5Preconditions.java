// Stand-in for the platform's G5Preconditions.
package com.e1c.g5rt.utils.common;

public final class G5Preconditions {
    private G5Preconditions() {
    }

    public static <T> T checkArgumentNotNull(T argument) {
        if (argument == null)
            throw new IllegalArgumentException("argument is null");
        return argument;
    }
}

// Stand-in for the MVP framework's Preconditions (com.jess.arms.utils); written from its callers here.
package com.jess.arms.utils;

public final class Preconditions {

    private Preconditions() {
    }

    /** Returns the value, or throws NullPointerException if it is null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}

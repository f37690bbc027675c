// Stand-in for the MVP framework's argument check (com.jess.arms.c.h); written from its callers here.
package com.jess.arms.c;

public final class h {

    private h() {
    }

    /** Returns the value, or throws NullPointerException if it is null. */
    public static <T> T a(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }
}

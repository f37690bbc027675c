// Stand-in for the MVP framework's IView default bodies (com.jess.arms.mvp.c_2); written from its callers here.
package com.jess.arms.mvp;

/**
 * The default bodies of IView's f() and l(), which views call from their own versions.
 */
public final class c_2 {

    private c_2() {
    }

    /** Default of IView.f(): the view has no loading state to hide. */
    public static void a(IView view) {
    }

    /** Default of IView.l(): the view closes nothing. */
    public static void b(IView view) {
    }
}

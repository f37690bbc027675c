// Stand-in for the MVP framework's view contract (com.jess.arms); written from its callers here.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

public interface IView {

    void showMessage(@NonNull String message);

    /** Hides the loading state; nothing by default. */
    default void f() {
        c_2.a(this);
    }

    /** Closes the view; nothing by default. */
    default void l() {
        c_2.b(this);
    }
}

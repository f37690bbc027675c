// Stand-in for the MVP framework's view contract (com.jess.arms); written from its callers here.
package com.jess.arms.mvp;

import androidx.annotation.NonNull;

public interface IView {

    void showMessage(@NonNull String message);

    /** Hides the loading state; nothing by default. */
    default void hideLoading() {
    }

    /** Closes the view; nothing by default. */
    default void killMyself() {
    }
}

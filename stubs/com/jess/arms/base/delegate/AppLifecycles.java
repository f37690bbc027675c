// Stand-in for the MVP framework's AppLifecycles (com.jess.arms.base.delegate); written from its callers here.
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Called by the application delegate from its attachBaseContext, onCreate and onTerminate.
 */
public interface AppLifecycles {

    /** attachBaseContext. */
    void attachBaseContext(@NonNull Context base);

    /** onCreate. */
    void onCreate(@NonNull Application application);

    /** onTerminate. */
    void onTerminate(@NonNull Application application);
}

// Stand-in for the MVP framework's application lifecycle hook (com.jess.arms.base.i.e_2); written from its callers here.
package com.jess.arms.base.i;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Called by the application delegate from its attachBaseContext, onCreate and onTerminate.
 */
public interface e_2 {

    /** attachBaseContext. */
    void a(@NonNull Context base);

    /** onCreate. */
    void a(@NonNull Application application);

    /** onTerminate. */
    void b(@NonNull Application application);
}

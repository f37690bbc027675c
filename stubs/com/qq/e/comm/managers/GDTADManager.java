// Stand-in for the GDT ad SDK's manager; written from its callers here. No network: initWith only
// records that it happened.
package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private boolean initialized = false;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        initialized = true;
        Log.i("GDT", "initWith appId=" + appId);
        return true;
    }

    /** True once initWith has run. */
    public boolean isInitialized() {
        return initialized;
    }
}

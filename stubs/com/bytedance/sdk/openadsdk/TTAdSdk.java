// Stand-in for the CSJ (Pangle) ad SDK entry point; written from its callers here. No network:
// init only records that it happened.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static boolean initSuccess = false;

    public static void init(Context context, TTAdConfig config) {
        initSuccess = true;
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
    }

    /** True once init has run. */
    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}

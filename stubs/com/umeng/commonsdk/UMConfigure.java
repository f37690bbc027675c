// Stand-in for Umeng's UMConfigure; written from its callers here. No network: records the
// pre-init and init and logs them.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * preInit and init here only set a flag and log, while Umeng's own UMConfigure starts its SDK;
 * pushSecret is never used.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean preInitDone = false;
    private static boolean initDone = false;

    public static void setLogEnabled(boolean enabled) {
        Log.i("Umeng", "log enabled=" + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        preInitDone = true;
        Log.i("Umeng", "preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initDone = true;
        Log.i("Umeng", "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static boolean isPreInit() {
        return preInitDone;
    }

    public static boolean isInit() {
        return initDone;
    }
}

// Stand-in for Bugly's CrashReport (the real one reports to outside servers, not allowed here);
// written from its callers here. Records that it was initialised and logs.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        Log.i("Bugly", "initCrashReport appId=" + appId + " debug=" + isDebug);
    }

    /** The app id given to initCrashReport, or null before it. */
    public static String getAppId() {
        return appId;
    }
}

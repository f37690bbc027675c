// Stand-in for the Unity splash-ads SDK's DeviceLog; written from its callers here.
package com.unity3d.splash.services.core.log;

import android.util.Log;

public class DeviceLog {
    /** Logs that the calling method was entered. */
    public static void entered() {
        Log.d("UnityAds", "entered " + new Throwable().getStackTrace()[1].getMethodName());
    }
}

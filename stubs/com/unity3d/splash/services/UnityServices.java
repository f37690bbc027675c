// Stand-in for the Unity splash-ads SDK's UnityServices; written from its callers here. No
// network: initialize() records the game id, or reports INIT_SANITY_CHECK_FAIL without an
// activity and INVALID_ARGUMENT for an empty game id.
package com.unity3d.splash.services;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

public final class UnityServices {
    private static String gameId;

    public enum UnityServicesError {
        INIT_SANITY_CHECK_FAIL,
        INVALID_ARGUMENT
    }

    public static void initialize(Activity activity, String gameId, IUnityServicesListener listener, boolean testMode, boolean debugMode) {
        if (activity == null) {
            listener.onUnityServicesError(UnityServicesError.INIT_SANITY_CHECK_FAIL, "no activity");
            return;
        }
        if (TextUtils.isEmpty(gameId)) {
            listener.onUnityServicesError(UnityServicesError.INVALID_ARGUMENT, "empty game id");
            return;
        }
        UnityServices.gameId = gameId;
        Log.i("UnityAds", "initialized gameId=" + gameId + " testMode=" + testMode);
    }

    /** The game id of the last successful initialize, or null. */
    public static String getGameId() {
        return gameId;
    }
}

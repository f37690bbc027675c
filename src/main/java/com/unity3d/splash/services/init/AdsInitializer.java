package com.unity3d.splash.services.init;

import android.app.Activity;

import com.unity3d.splash.UnityAds;
import com.unity3d.splash.services.UnityServices;
import com.unity3d.splash.services.core.log.DeviceLog;
import com.unity3d.splash.services.init.listeners.ListenerRegistry;

public final class AdsInitializer {
    public static void initialize(Activity activity, String gameId, com.unity3d.splash.IUnityAdsListener listener, boolean testMode, boolean debugMode) {
        DeviceLog.entered();
        // The listener goes into the shared registry before the services call below. A null
        // listener is ignored there.
        registerListener(listener);
        UnityServices.initialize(activity, gameId, new com.unity3d.splash.services.IUnityServicesListener() {
            @Override
            public final void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
                // Only these two error kinds reach the listener, each mapped to the ad error of
                // the same name. Any other error, or any error without a listener, is not passed on.
                if (listener == null) return;
                if (error == UnityServices.UnityServicesError.INIT_SANITY_CHECK_FAIL) {
                    listener.onUnityAdsError(UnityAds.UnityAdsError.INIT_SANITY_CHECK_FAIL, message);
                } else if (error == UnityServices.UnityServicesError.INVALID_ARGUMENT) {
                    listener.onUnityAdsError(UnityAds.UnityAdsError.INVALID_ARGUMENT, message);
                }

            }
        }, testMode, debugMode);

    }

    public static void registerListener(com.unity3d.splash.IUnityAdsListener listener) {
        ListenerRegistry.addListener(listener);
    }
}

// Stand-in for the Unity splash-ads SDK's IUnityAdsListener; written from its
// callers here (services.init.AdsInitializer, ListenerRegistry).
package com.unity3d.splash;

public interface IUnityAdsListener {
    /** Reports an ads error with its message. */
    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}

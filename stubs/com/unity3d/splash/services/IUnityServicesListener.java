// Stand-in for the Unity splash-ads SDK's IUnityServicesListener; written from its
// callers here (services.init.AdsInitializer).
package com.unity3d.splash.services;

public interface IUnityServicesListener {
    /** Reports a services error with its message. */
    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}

// Stand-in for the Unity splash-ads SDK's services listener (machine name a_2); written from its
// callers here (services.init.AdsInitializer).
package com.unity3d.splash.services;

public interface a_2 {
    /** Reports a services error with its message. */
    void a(UnityServices.UnityServicesError error, String message);
}

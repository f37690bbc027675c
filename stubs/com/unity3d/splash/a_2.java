// Stand-in for the Unity splash-ads SDK's ads listener (machine name a_2); written from its
// callers here (services.init.AdsInitializer, ListenerRegistry).
package com.unity3d.splash;

public interface a_2 {
    /** Reports an ads error with its message. */
    void a(UnityAds.UnityAdsError error, String message);
}

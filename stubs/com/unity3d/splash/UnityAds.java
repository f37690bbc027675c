// Stand-in for the Unity splash-ads SDK's UnityAds (its error kinds); written from its callers here.
package com.unity3d.splash;

public final class UnityAds {
    public enum UnityAdsError {
        INIT_SANITY_CHECK_FAIL,
        INVALID_ARGUMENT
    }
}

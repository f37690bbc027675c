// Stand-in for the CSJ ad SDK's constants; written from its callers here.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int NETWORK_STATE_WIFI = 4;
    /** Placeholder ads open nothing; they report this (non-download) type. */
    public static final int INTERACTION_TYPE_BROWSER = 2;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}

/*
 * Initializes the CSJ ad SDK at most once per process, and only in the main process, then exposes
 * its TTAdManager. The static flag is the only record of that init, so getAdManager throws a
 * RuntimeException wherever init has not run, such as in a secondary process or before init is
 * called.
 */
package com.cydavio.oneps.uappad.loader;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cydavio.oneps.uappad.R;
import com.cydavio.oneps.utils.process.ProcessUtil;
import com.jess.arms.utils.ArmsUtils;

public class AdSdkInitializer {
    private static boolean initialized = false;

    private static TTAdConfig buildConfig(Context context) {
        // Asks for async init, no multi-process support and direct downloads only on Wi-Fi. The
        // app name comes from the app_label string resource.
        return new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(ArmsUtils.getString(context, R.string.app_label))
                .useTextureView(true)
                .debug(false)
                .supportMultiProcess(false)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)
                .asyncInit(true)
                .build();
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
    private static void initIfAgreed(Context context) {
        if (!initialized && ProcessUtil.INSTANCE.isMainProcess()) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }
    public static void init(Context context) {
        initIfAgreed(context);
    }
}

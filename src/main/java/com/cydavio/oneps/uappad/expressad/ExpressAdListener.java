/*
 * Callback pair for an express ad: onAdLoaded hands over the loaded ad, and onRenderSuccess
 * reports that rendering finished.
 */
package com.cydavio.oneps.uappad.expressad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public interface ExpressAdListener {
    void onAdLoaded(TTNativeExpressAd ttNativeExpressAd);

    void onRenderSuccess();
}

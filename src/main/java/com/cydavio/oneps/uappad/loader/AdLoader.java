/*
 * Loads CSJ splash and interstitial express ads through a TTAdNative from AdSdkInitializer, which
 * throws if that SDK has not been initialized in this process. Each load reports a start event to
 * AdManager, and the SDK callbacks then report success or failure. Interstitials pick one of three
 * aspect-ratio code ids at random, pass the first ad to the ExpressAdListener, and bind render,
 * dislike and download listeners. Splash results are handled by SplashLoadListener.
 */
package com.cydavio.oneps.uappad.loader;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.uappad.callback.ActionListener;
import com.cydavio.oneps.uappad.dislike.DislikeDialog;
import com.cydavio.oneps.uappad.expressad.ExpressAdListener;
import com.jess.arms.utils.DeviceUtils;
import com.bravenix.commercialization.constant.AdPlatform;
import com.bravenix.commercialization.constant.AdType;

import logging.util.LogUtil;

import java.util.List;
import java.util.Random;

public class AdLoader {
    private AdLoader() {
    }
    private static final class InstanceHolder {
        static final AdLoader INSTANCE = new AdLoader();
    }
    public static AdLoader getInstance() {
        return AdLoader.InstanceHolder.INSTANCE;
    }
    private void loadSplashWithSlot(Context ctx, AdSlot adSlot, ViewGroup container, ActionListener listener) {
        // The start event is reported before the request. The 3500 passed to loadSplashAd is the
        // load timeout in milliseconds; when it runs out, SplashLoadListener.onTimeout is called.
        AdManager.getInstance().onStartLoad("","", AdType.SPLASH, AdPlatform.CSJ);
        AdSdkInitializer.getAdManager().createAdNative(ctx).loadSplashAd(adSlot, new SplashLoadListener(this,listener,container), 3500);
    }
    private void setupDislike(Context ctx, TTNativeExpressAd ad, final ViewGroup container){
        List<FilterWord> words = ad.getFilterWords();
        final PersonalizationPrompt personalizationPrompt = ad.getPersonalizationPrompt();
        // Without filter words the method returns before creating a dialog, so no dislike dialog
        // is set on the ad.
        if (words == null || words.isEmpty()) {
            return;
        }
        final DislikeDialog dislikeDialog = new DislikeDialog(ctx, words,personalizationPrompt);
        dislikeDialog.setSelectListener(new DislikeDialog.SelectListener() {
            @Override
            public void onSelect(FilterWord word) {
                LogUtil.tag("1PS").error("屏蔽广告,点击 " + word.getName());
                // Choosing a reason clears the container to remove the ad. On the interstitial
                // path the container is null, so nothing is removed.
                if(container!= null) {
                    container.removeAllViews();
                }
            }
        });
        ad.setDislikeDialog(dislikeDialog);
    }
    private void bindNativeAd(Context ctx, TTNativeExpressAd ad, final ViewGroup container, final ExpressAdListener listener){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View v, int type) {
                LogUtil.tag("1PS").info("插屏广告点击");
            }

            @Override
            public void onAdShow(View v, int type) {
                LogUtil.tag("1PS").info("插屏广告展示");
            }

            @Override
            public void onRenderFail(View v, String msg, int code) {
                LogUtil.tag("1PS").error("render fail...渲染失败:" + msg +" code:"+code);
            }

            @Override
            public void onRenderSuccess(View v, float width, float height) {
                LogUtil.tag("1PS").info("render suc....渲染成功");
                // With a container, the rendered view replaces its children. Without one, as in
                // loadInterstitial, the listener gets onRenderSuccess instead, and a null listener
                // is skipped.
                if(container != null) {
                    container.removeAllViews();
                    container.addView(v);
                }else{
                    if(listener != null) listener.onRenderSuccess();
                }
            }
        });
        // The dislike dialog is offered for every ad, but the download listener only for ads whose
        // interaction type is download.
        setupDislike(ctx, ad, container);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            boolean mHasShowDownloadActive = false;
            @Override
            public void onIdle() {
                LogUtil.tag("1PS").info("开始下载...");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag makes repeated progress callbacks log only once per ad.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    LogUtil.tag("1PS").info("下载中...");
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.tag("1PS").info("下载暂停...");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogUtil.tag("1PS").error("下载失败...");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogUtil.tag("1PS").info("下载完成...");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogUtil.tag("1PS").info("安装完成...");
            }
        });
    }
    private int pickRandomSlot() {
        Random random = new Random();
        // 三分之一几率使用2:3,三分之一使用3:2,三分之一使用1:1
        int r = random.nextInt(3);
        switch (r) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 0:
            default:
                return 1;
        }
    }
    public void loadInterstitial(final Context ctx, int count, float expressViewWidth,final ExpressAdListener listener){
        //step1:创建TTAdNative
        TTAdNative mTTAdNative = AdSdkInitializer.getAdManager().createAdNative(ctx);

        //step2:申请部分权限
       AdSdkInitializer.getAdManager().requestPermissionIfNecessary(ctx);
        //step3:创建广告请求参数AdSlot
        AdSlot.Builder builder = new AdSlot.Builder()
                .setAdCount(count)
                .setAdCount(1);
        // Height follows from the width and the ratio. With expressViewWidth 300, type 2 requests
        // 300 x 450, type 3 requests 300 x 200 and type 1 requests 300 x 300.
        int slotType = pickRandomSlot();
        AdSlot adSlot = null;
        switch (slotType) {
            case 2:
                // 2:3
                adSlot = builder.setCodeId("YOUR_INTERSTITIAL_CODE_ID_2_3")
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewWidth / 2.0f * 3.0f).build();
                break;
            case 3:
                // 3:2
                adSlot = builder.setCodeId("YOUR_INTERSTITIAL_CODE_ID_3_2")
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewWidth / 3.0f * 2.0f).build();
                break;
            case 1:
            default:
                // 1:1
                adSlot = builder.setCodeId("YOUR_INTERSTITIAL_CODE_ID_1_1")
                        .setExpressViewAcceptedSize(expressViewWidth, expressViewWidth).build();
        }
        // Reported after the slot is built and before the request, so each attempt logs start and
        // then usually success or failure.
        AdManager.getInstance().onStartLoad("","", AdType.INTERSTITIAL, AdPlatform.CSJ);
        //step4:请求广告
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtil.tag("1PS").error("load error : " + code + ", " + message);
                AdManager.getInstance().onLoadFail("","", AdType.INTERSTITIAL, AdPlatform.CSJ,message);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list only logs: neither success nor failure reaches AdManager,
                // and the listener is not called.
                if (ads == null || ads.size() == 0) {
                    LogUtil.tag("1PS").error("----onNativeExpressAdLoad---ads size is 0");
                    return;
                }
                LogUtil.tag("1PS").error("----onNativeExpressAdLoad---");
                AdManager.getInstance().onLoadSuccess("","", AdType.INTERSTITIAL, AdPlatform.CSJ);
                // Only the first ad is used. The listener receives it before binding, and binding
                // with a null container sends render success to listener.onRenderSuccess.
                listener.onAdLoaded(ads.get(0));
                bindNativeAd(ctx,ads.get(0),null,listener);
            }
        });
    }
    public void loadSplash(final Context ctx, final ViewGroup container, ActionListener listener){
        // The splash image size is the full screen in pixels, taken from the display metrics.
        DisplayMetrics dm = DeviceUtils.getDisplayMetrics(ctx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                .build();
        loadSplashWithSlot(ctx,adSlot,container,listener);
    }
}

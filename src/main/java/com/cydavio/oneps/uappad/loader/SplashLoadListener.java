/*
 * Handles the outcome of a splash load. On success it reports to AdManager, puts the splash view
 * in the container and attaches a SplashInteractionListener that reads this object's listener.
 * Every failure path calls onDismiss at once: an error, a null ad or a timeout, though only the
 * first two report a load failure. After a successful display, dismissal comes later, from a skip
 * or the end of the countdown.
 */
package com.cydavio.oneps.uappad.loader;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.uappad.callback.ActionListener;
import com.bravenix.commercialization.constant.AdPlatform;
import com.bravenix.commercialization.constant.AdType;

import logging.util.LogUtil;

/**
 * 开屏广告监听器实现
 * <p>
 * 负责处理开屏广告的加载、失败及超时事件
 */
class SplashLoadListener implements TTAdNative.SplashAdListener {

    /**
     * SplashInteractionListener reads this field to call onDismiss, so it must outlive the load
     * callback.
     */
    final ActionListener listener;
    final ViewGroup container;

    SplashLoadListener(AdLoader adLoader, ActionListener listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.tag("1PS").error("load error : " + code + ", " + message);
        AdManager.getInstance().onLoadFail("", "", AdType.SPLASH, AdPlatform.CSJ, message);
        listener.onDismiss();
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        LogUtil.tag("1PS").info("开屏广告加载成功");
        // A null ad counts as a load failure: it is reported with its own message and the splash
        // is dismissed.
        if (ad == null) {
            LogUtil.tag("1PS").error("开屏广告为null");
            AdManager.getInstance().onLoadFail("", "", AdType.SPLASH, AdPlatform.CSJ, "开屏广告为null");
            listener.onDismiss();
            return;
        }
        AdManager.getInstance().onLoadSuccess("", "", AdType.SPLASH, AdPlatform.CSJ);
        View view = ad.getSplashView();
        // Without a container the view cannot be shown, so the caller is dismissed at once. The
        // interaction listener is still attached below.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        } else {
            listener.onDismiss();
        }
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        // Only download-type ads get the download listener; other ads return here once the
        // interaction listener is set.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        //若是下载类型广告，可以设置下载回调
        ad.setDownloadListener(new TTAppDownloadListener() {
            boolean downloadStarted = false;
            @Override
            public void onIdle() {
                LogUtil.tag("1PS").info("开始下载...");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Logs only the first progress callback for this ad.
                if (!downloadStarted) {
                    LogUtil.tag("1PS").info("下载中...");
                    downloadStarted = true;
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

    @Override
    public void onTimeout() {
        // A timeout dismisses without reporting a load failure to AdManager, unlike onError.
        LogUtil.tag("1PS").error("开屏广告加载超时");
        listener.onDismiss();
    }
}

/*
 * Reports splash clicks and shows to AdManager with empty ad id and scene. When the user skips or
 * the countdown ends, it ends the splash through the ActionListener held by the SplashLoadListener
 * it was built with.
 */
package com.cydavio.oneps.uappad.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cydavio.oneps.uappad.AdManager;
import com.bravenix.commercialization.constant.AdPlatform;
import com.bravenix.commercialization.constant.AdType;

import logging.util.LogUtil;

/**
 * 开屏广告交互监听
 */
class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    final SplashLoadListener loadListener;

    SplashInteractionListener(SplashLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.tag("1PS").info("开屏广告点击");
        AdManager.getInstance().onClick("", "", AdType.SPLASH, AdPlatform.CSJ);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.tag("1PS").info("开屏广告展示");
        AdManager.getInstance().onShown("", "", AdType.SPLASH, AdPlatform.CSJ);
    }

    @Override
    public void onAdSkip() {
        LogUtil.tag("1PS").info("开屏广告跳过");
        // Skip and countdown end both call the same onDismiss, so the caller treats them alike.
        loadListener.listener.onDismiss();
    }

    @Override
    public void onAdTimeOver() {
        LogUtil.tag("1PS").info("开屏广告倒计时结束");
        loadListener.listener.onDismiss();
    }
}

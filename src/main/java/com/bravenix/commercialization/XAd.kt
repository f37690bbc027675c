/*
 * Single entry point for the ad library. initialize stores the Application context and logger
 * exactly once, and every other method forwards its arguments unchanged to AdManager. Because both
 * stored properties are lateinit, initialize must run before globalContext or logger is read;
 * reading either earlier throws UninitializedPropertyAccessException.
 */
package com.bravenix.commercialization

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import com.bravenix.commercialization.constant.AdType
import com.bravenix.commercialization.core.AdManager
import com.bravenix.commercialization.core.callback.IAdLogger
import com.bravenix.commercialization.core.callback.SplashAdListener
import com.bravenix.commercialization.model.config.AdConfig

/**
 * 本类是广告库的入口，使用广告库之前，必须先调用[initialize]方法进行初始化，推荐在Application中初始化。
 */
object XAd {

    /**
     * 全局的Context，可以直接使用此Context，推荐使用
     */
    lateinit var globalContext: Context
        private set

    /**
     * Set only by initialize, and visible only inside the library module.
     */
    internal lateinit var logger: IAdLogger
        private set

    @Volatile
    private var mHasInitialized = false

    /**
     * 初始化本库，只能调用一次不能重复调用
     */
    fun initialize(application: Application, logger: IAdLogger) {
        // A second call throws IllegalStateException before any assignment, so the context and
        // logger from the first call are kept.
        if (mHasInitialized) {
            throw IllegalStateException("XAd has been initialized, please do not initialized it again!")
        }
        mHasInitialized = true
        // Holds the Application rather than an activity, so keeping this context for the life of
        // the process does not keep a screen alive.
        this.globalContext = application
        this.logger = logger
    }

    /**
     * 装载插屏广告
     */
    fun loadInterAd(context: ComponentActivity, positionId: String, adType: AdType) {
        val message = "loadInterAd() called with: context = $context, positionId = $positionId, adType = $adType"
        AdManager.loadInterAd(context, positionId, adType)
    }

    /**
     * 装载开屏广告
     */
    fun loadSplashAd(
        context: ComponentActivity,
        positionId: String,
        adType: AdType,
        splashAdListener: SplashAdListener
    ) {
        val message =
            "loadSplashAd() called with: context = $context, positionId = $positionId, adType = $adType, splashAdListener = $splashAdListener"
        // The listener is passed through as is, so AdManager is the one that calls it back.
        AdManager.loadSplashAd(context, positionId, adType, splashAdListener)
    }

    /**
     * Hands the configuration straight to AdManager and does nothing else.
     */
    fun setConfig(adConfig: AdConfig) {
        val message = "setConfig() called with: adConfig = $adConfig"
        AdManager.setConfig(adConfig)
    }

    /**
     * 开始展示插屏广告
     */
    fun showInterAd(context: ComponentActivity) {
        val message = "showInterAd() called with: context = $context"
        AdManager.showInterAd(context)
    }

    /**
     * 展示开屏广告
     */
    fun showSplashAd(container: ViewGroup) {
        val message = "showSplashAd() called with: container = $container"
        AdManager.showSplashAd(container)
    }

    private const val TAG = "XAd"
}

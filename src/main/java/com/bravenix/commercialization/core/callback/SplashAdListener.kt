package com.bravenix.commercialization.core.callback

import androidx.annotation.Keep

/**
 * 开屏广告监听器
 */
@Keep
interface SplashAdListener {
    // 广告消失时回调
    fun onDismiss()
}

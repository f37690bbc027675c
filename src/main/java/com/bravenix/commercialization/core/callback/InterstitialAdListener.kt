package com.bravenix.commercialization.core.callback

import androidx.annotation.Keep

/**
 * 间插广告监听器
 */
@Keep
interface InterstitialAdListener {
    // 广告消失时回调
    fun onDismiss()
}

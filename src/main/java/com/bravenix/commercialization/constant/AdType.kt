package com.bravenix.commercialization.constant

import com.google.gson.annotations.SerializedName

/**
 * 广告类型
 * Splash 开屏广告
 * Interstitial 间插广告
 */
enum class AdType {
    /**
     * Gson expects capitalised JSON values here, unlike the lowercase platform keys.
     */
    @SerializedName("Splash")
    SPLASH,

    @SerializedName("Interstitial")
    INTERSTITIAL
}

/*
 * Ad network of an ad, mapped from lowercase JSON names by Gson; an ad whose platform is UNKNOWN
 * fails BaseAd.isValid.
 */
package com.bravenix.commercialization.constant

import com.google.gson.annotations.SerializedName

/**
 * 广告平台
 */
enum class AdPlatform {
    @SerializedName("csj")
    CSJ,

    @SerializedName("gdt")
    GDT,

    @SerializedName("unknown")
    UNKNOWN
}

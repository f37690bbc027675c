/*
 * Serial or parallel ad loading mode, mapped from lowercase JSON names by Gson.
 */
package com.bravenix.commercialization.constant

import com.google.gson.annotations.SerializedName

/**
 * 广告加载类型
 */
enum class AdLoadType {
    @SerializedName("serial")
    SERIAL,

    @SerializedName("parallel")
    PARALLEL
}

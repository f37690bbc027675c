/*
 * Gson-mapped single ad unit (platform, unit id, expiry in milliseconds and cpm), ordered so that
 * sorting puts the higher cpm first.
 */
package com.bravenix.commercialization.model.config

import com.google.gson.annotations.SerializedName
import com.bravenix.commercialization.constant.AdPlatform

data class AdInfo(
    @SerializedName("platform")
    val platform: AdPlatform = AdPlatform.UNKNOWN,

    @SerializedName("unit_id")
    val unitId: String = "",

    @SerializedName("expire_time_ms")
    val expireTimeMs: Long = 0,

    @SerializedName("cpm")
    val cpm: Double = 0.0,
) : Comparable<AdInfo> {
    // Higher cpm sorts first
    override fun compareTo(other: AdInfo): Int {
        // For example, this cpm 2.0 against other cpm 3.0 returns 1, so the 3.0 unit sorts ahead.
        return if (other.cpm > cpm) 1 else if (other.cpm == cpm) 0 else -1
    }
}

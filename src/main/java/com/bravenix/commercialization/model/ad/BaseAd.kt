/*
 * Holds one loaded ad's material with its position, config and platform, and counts it as valid
 * only when material is set, the platform is known and it has not expired.
 */
package com.bravenix.commercialization.model.ad

import android.os.SystemClock

import com.bravenix.commercialization.constant.AdPlatform
import com.bravenix.commercialization.model.config.AdInfo

abstract class BaseAd(
    val positionId: String,
    val adInfo: AdInfo,
    val platform: AdPlatform
) {
    var loadedTime = 0L // 广告加载的时刻
    var realAd: Any? = null // 广告物料

    fun isValid(): Boolean {
        return realAd != null && platform != AdPlatform.UNKNOWN && !isOutdated()
    }

    private fun isOutdated(): Boolean {
        // loadedTime must come from elapsedRealtime; 0 means not loaded and counts as outdated.
        return loadedTime == 0L || SystemClock.elapsedRealtime() - loadedTime > adInfo.expireTimeMs
    }
}

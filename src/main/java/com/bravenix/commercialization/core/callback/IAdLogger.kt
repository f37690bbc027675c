/*
 * Reports each stage of an ad's life, keyed by position, unit, ad type and platform; only a failed
 * load also carries an optional error message.
 */
package com.bravenix.commercialization.core.callback

import androidx.annotation.Keep

import com.bravenix.commercialization.constant.AdPlatform
import com.bravenix.commercialization.constant.AdType

@Keep
interface IAdLogger {
    fun onLoadSuccess(positionId: String, unitId: String, type: AdType, platform: AdPlatform)
    fun onLoadFail(positionId: String, unitId: String, type: AdType, platform: AdPlatform, errorMessage: String?)
    fun onShown(positionId: String, unitId: String, type: AdType, platform: AdPlatform)
    fun onClick(positionId: String, unitId: String, type: AdType, platform: AdPlatform)
    fun onStartLoad(positionId: String, unitId: String, type: AdType, platform: AdPlatform)
}

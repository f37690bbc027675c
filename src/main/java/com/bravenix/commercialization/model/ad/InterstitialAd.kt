/*
 * Interstitial ad holder that adds nothing to BaseAd; the class alone marks the kind.
 */
package com.bravenix.commercialization.model.ad

import com.bravenix.commercialization.constant.AdPlatform
import com.bravenix.commercialization.model.config.AdInfo

class InterstitialAd(positionId: String, adInfo: AdInfo, platform: AdPlatform) :
    BaseAd(positionId, adInfo, platform)

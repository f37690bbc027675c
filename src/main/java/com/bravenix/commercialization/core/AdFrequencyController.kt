/*
 * Decides per position whether an ad may show, using the config switches, a minimum interval since
 * the last showing and a daily cap, with time and count stored through AdSpManager. canShow only
 * reads that state, and onAdShown must be called after each showing to update it.
 */
package com.bravenix.commercialization.core

import android.text.format.DateUtils

import com.bravenix.commercialization.model.config.AdConfig
import com.bravenix.commercialization.util.sp.AdSpManager

import kotlin.math.abs

object AdFrequencyController {
    private const val TAG = "AdFrequencyController"

    fun canShow(positionId: String, adConfig: AdConfig?): Boolean {
        adConfig ?: return false
        if (!adConfig.enable) {
            return false
        }
        val adLoadStrategy = adConfig.getLoadStrategyByPosition(positionId) ?: return false
        if (!adLoadStrategy.enable) {
            return false
        }

        // 上次展示的时间
        val lastShownMilli = AdSpManager.getLastShownTime(positionId)
        // abs also blocks showing when the stored time lies in the future, for example after the
        // device clock moves back.
        if (abs(lastShownMilli - System.currentTimeMillis()) < adLoadStrategy.interval) {
            // 距离上次展示的时间间隔小于配置间隔, 不可展示
            return false
        }

        // 是否当天第一次加载广告
        val todayShownTimes = if (DateUtils.isToday(lastShownMilli)) {
            // The stored count is used only when the last showing was today; otherwise the day's
            // count is taken as 0.
            AdSpManager.getShownTimesToday(positionId)
        } else {
            0
        }

        if (todayShownTimes >= adLoadStrategy.dailyLimit) {
            // 当日展示已达上限, 不可展示
            return false
        }

        return true
    }

    fun onAdShown(positionId: String) {
        val lastShownMilli = AdSpManager.getLastShownTime(positionId)
        // 是否当天第一次展示广告
        if (DateUtils.isToday(lastShownMilli)) {
            AdSpManager.updateShownTimesToday(positionId)
        } else {
            AdSpManager.updateShownTimesToday(positionId, 1)
        }

        // The time is saved last because the branch above must read the previous showing's time.
        AdSpManager.setLastShownTime(positionId)
    }

}

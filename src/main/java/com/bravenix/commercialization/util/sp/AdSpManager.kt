package com.bravenix.commercialization.util.sp

import android.content.Context
import com.bravenix.commercialization.XAd

/**
 * Per ad position: the time of the last show and the number of shows counted for its day, kept in
 * SharedPreferences so they survive a restart.
 */
object AdSpManager {
    private const val SP_NAME = "x_ad_frequency"
    private const val KEY_LAST_SHOWN_TIME = "last_shown_time_"
    private const val KEY_SHOWN_TIMES_TODAY = "shown_times_today_"

    private val sp by lazy { XAd.globalContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE) }

    fun getLastShownTime(positionId: String): Long {
        return sp.getLong(KEY_LAST_SHOWN_TIME + positionId, 0L)
    }

    fun setLastShownTime(positionId: String) {
        sp.edit().putLong(KEY_LAST_SHOWN_TIME + positionId, System.currentTimeMillis()).apply()
    }

    fun getShownTimesToday(positionId: String): Int {
        return sp.getInt(KEY_SHOWN_TIMES_TODAY + positionId, 0)
    }

    /**
     * Without a count, one more show is added to the stored count.
     */
    fun updateShownTimesToday(positionId: String, times: Int = getShownTimesToday(positionId) + 1) {
        sp.edit().putInt(KEY_SHOWN_TIMES_TODAY + positionId, times).apply()
    }
}

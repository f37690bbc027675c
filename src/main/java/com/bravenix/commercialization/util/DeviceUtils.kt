package com.bravenix.commercialization.util

import android.content.Context
import android.util.DisplayMetrics

object DeviceUtils {

    /**
     * The display size in pixels, as the ad requests need it.
     */
    fun getDisplayMetrics(context: Context): DisplayMetrics {
        return context.resources.displayMetrics
    }
}

package com.bravenix.commercialization.custom.skip

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * A custom skip button for a splash ad: its view and where it sits in the splash container.
 */
abstract class BaseSplashSkipView {
    abstract fun onCreateSkipView(context: Context): View

    abstract fun getLayoutParams(): ViewGroup.LayoutParams
}

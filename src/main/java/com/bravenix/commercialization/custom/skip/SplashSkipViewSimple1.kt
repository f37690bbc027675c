/*
 * Supplies a skip control for splash ads, inflated from a layout resource and placed at
 * wrap-content size in the top-end corner of a FrameLayout parent.
 */
package com.bravenix.commercialization.custom.skip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.Keep

import com.bravenix.commercialization.R

@Keep
class SplashSkipViewSimple1 : BaseSplashSkipView() {
    override fun onCreateSkipView(context: Context): View {
        // The null root leaves the view without parent params; getLayoutParams provides them.
        return View.inflate(context, R.layout.layout_splash_skip_view_simple1, null)
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            // Both margins are raw pixels, not dp, so the offset changes with screen density.
            topMargin = 50
            rightMargin = 30
        }
    }
}

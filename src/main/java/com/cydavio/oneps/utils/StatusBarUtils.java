/*
 * Configures ImmersionBar for one activity: a view that reserves status-bar space, the status-bar
 * color, keyboard handling and font color. isSupportStatusBarDarkFont picks the font branch, so
 * darkFont is honored only on supporting systems. keyboardMode and init are applied after either
 * branch.
 */
package com.cydavio.oneps.utils;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtils {
    public static void setStatusBar(Activity activity, boolean darkFont, View statusBarView, int statusColor, int keyboardMode, boolean isUseKeyboardEnable) {
        boolean isSupportDart = ImmersionBar.isSupportStatusBarDarkFont();
        ImmersionBar statusBarWith = ImmersionBar.with(activity)
                .statusBarView(statusBarView)
                .statusBarColor(statusColor);
        // Without dark-font support, fall back to a dimmed status bar
        ImmersionBar navigationBarWith = isSupportDart ?
                statusBarWith
                        .statusBarDarkFont(darkFont)
                        .keyboardEnable(isUseKeyboardEnable) :
                statusBarWith
                        .keyboardEnable(isUseKeyboardEnable)
                        .statusBarDarkFont(true, 0.2f)
        ;
        // init() applies all the chained settings, so it must stay the last call.
        navigationBarWith
                .keyboardMode(keyboardMode)
                .init();
    }

}

/*
 * Static setter that writes a permission helper into a HomeFragment's rxPermissions field.
 */
package com.cydavio.oneps.user.ui.fragment;

import com.tbruyelle.rxpermissions2.RxPermissions;

public final class HomeFragmentInjector {
    public HomeFragmentInjector() {
    }

    public static void setPermissions(HomeFragment injectTarget, RxPermissions permissions) {
        injectTarget.rxPermissions = permissions;
    }
}

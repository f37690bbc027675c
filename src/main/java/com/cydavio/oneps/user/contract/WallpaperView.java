/*
 * View contract for the wallpaper screen: it exposes RxPermissions and the fragment, and lets the
 * presenter refresh data and hide the refresh indicator.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.ui.fragment.WallpaperFragment;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface WallpaperView extends IView {

    RxPermissions getRxPermissions();

    void refreshData();

    void hideRefreshing();

    WallpaperFragment getWallpaperFragment();
}

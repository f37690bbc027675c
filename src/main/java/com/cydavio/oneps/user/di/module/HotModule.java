/*
 * Holds the hot view contract and context, and supplies the page contract, a ViewPager2 fragment
 * adapter, a permissions helper, a wallpaper list and the view. The adapter and the permissions
 * helper both read the view's hot fragment, so that fragment must be available when they are
 * requested.
 */
package com.cydavio.oneps.user.di.module;

import android.content.Context;

import com.cydavio.oneps.user.contract.HotViewContract;
import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.model.HotModel;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import dagger.Module;
import dagger.Provides;

@Module
public class HotModule {
    private HotViewContract userView;
    private Context context;

    public HotModule(HotViewContract userView, Context context) {
        this.userView = userView;
        this.context = context;
    }

    @Provides
    WallpaperPageContract provideHotContract(HotModel model) {
        return model;
    }

    @Provides
    ViewPager2FragmentAdapter provideViewPagerAdapter(List<Wallpaper> wallpapers) {
        // The child fragment manager and lifecycle come from the hot fragment, so the pages live
        // as that fragment's children.
        return new ViewPager2FragmentAdapter(userView.getHotFragment().getChildFragmentManager(), userView.getHotFragment().getLifecycle(), wallpapers);
    }

    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(userView.getHotFragment());
    }

    @Provides
    List<Wallpaper> provideWallpapers() {
        // Returns a new empty list on each call.
        return new ArrayList<>();
    }

    @Provides
    HotViewContract provideHotView() {
        return userView;
    }
}

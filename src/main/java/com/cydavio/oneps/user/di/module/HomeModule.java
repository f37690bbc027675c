/*
 * Holds the home view contract and supplies three things: the view, the HomeModel as the channel
 * contract, and a new RxPermissions helper bound to the view's home fragment on each call.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.HomeViewContract;
import com.cydavio.oneps.user.contract.WallpaperChannelContract;
import com.cydavio.oneps.user.model.HomeModel;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class HomeModule {
    private HomeViewContract view;

    public HomeModule(HomeViewContract view) {
        this.view = view;
    }

    @Provides
    WallpaperChannelContract provideHomeContract(HomeModel model) {
        return model;
    }

    @Provides
    HomeViewContract provideHomeView() {
        return view;
    }

    @Provides
    RxPermissions provideRxPermissions() {
        return new RxPermissions(view.getHomeFragment());
    }
}

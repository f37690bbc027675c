/*
 * Static setters that each write one dependency into an existing WallpaperPresenter: the
 * application, the wallpaper list, the adapter and the error handler. They run after construction
 * and each replaces the field's value; fetchWallpapers reads the application to build its
 * permission-failure messages.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperPresenterMembersInjector {
  public static void injectApplication(WallpaperPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectWallpapers(WallpaperPresenter instance, List<Wallpaper> wallpapers) {
    instance.mWallpapers = wallpapers;
  }

  public static void injectAdapter(WallpaperPresenter instance, WallpaperAdapter adapter) {
    instance.mAdapter = adapter;
  }

  public static void injectErrorHandler(WallpaperPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}

/*
 * Static setters that each assign one dependency to a field of an existing HotPresenter: the
 * application, the pager adapter, the wallpaper list and the error handler. They are meant to run
 * after construction, and each assignment replaces the field's previous value without any check.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotPresenterMembersInjector {
  public static void injectApplication(HotPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAdapter(HotPresenter instance, ViewPager2FragmentAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectWallpapers(HotPresenter instance, List<Wallpaper> wallpapers) {
    instance.wallpapers = wallpapers;
  }

  public static void injectErrorHandler(HotPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

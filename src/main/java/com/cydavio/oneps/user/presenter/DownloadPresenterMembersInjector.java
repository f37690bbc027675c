/*
 * Static setters that each write one dependency straight into a field of an existing
 * DownloadPresenter, so they must run after construction and before the presenter reads that
 * field. Each call replaces whatever the field held, and none of them checks for null.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DownloadPresenterMembersInjector {
  public static void injectApplication(DownloadPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectAdapter(DownloadPresenter instance, DownloadAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectWallpapers(DownloadPresenter instance, List<Wallpaper> wallpapers) {
    instance.wallpapers = wallpapers;
  }

  public static void injectErrorHandler(DownloadPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

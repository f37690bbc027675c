/*
 * Assigns an adapter, a runtime-permission helper and an error handler to fields of
 * WallpaperFragment. Each method is one assignment, so any field not injected before the fragment
 * uses it stays null.
 */
package com.cydavio.oneps.user.ui.fragment;

import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperFragmentMembersInjector {
  public static void injectAdapter(WallpaperFragment instance, WallpaperAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectRxPermissions(WallpaperFragment instance, RxPermissions permissions) {
    instance.permissions = permissions;
  }

  public static void injectErrorHandler(WallpaperFragment instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

/*
 * Supplies RxPermissions built by WallpaperModule.providePermissions, which binds them to the
 * fragment returned by the module's WallpaperViewContract. get() and the static providePermissions
 * share that path, a null result raises NullPointerException, and each call builds a new
 * RxPermissions.
 */
package com.cydavio.oneps.user.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperPermissionsFactory implements Factory<RxPermissions> {
  private final WallpaperModule module;

  public WallpaperPermissionsFactory(WallpaperModule module) {
    this.module = module;
  }

  public static WallpaperPermissionsFactory create(WallpaperModule module) {
    return new WallpaperPermissionsFactory(module);
  }

  public static RxPermissions providePermissions(WallpaperModule instance) {
    return Preconditions.checkNotNull(instance.providePermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxPermissions get() {
    return providePermissions(module);
  }
}

/*
 * Supplies the WallpaperViewContract by returning WallpaperModule.getModule() on every get(),
 * throwing NullPointerException if it is null.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.WallpaperViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperViewFactory implements Factory<WallpaperViewContract> {
  private final WallpaperModule module;

  public WallpaperViewFactory(WallpaperModule module) {
    this.module = module;
  }

  public static WallpaperViewFactory create(WallpaperModule module) {
    return new WallpaperViewFactory(module);
  }

  /**
   * The value comes straight from getModule(); nothing is created here.
   */
  public static WallpaperViewContract provideWallpaperView(WallpaperModule instance) {
    return Preconditions.checkNotNull(instance.getModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperViewContract get() {
    return provideWallpaperView(module);
  }
}

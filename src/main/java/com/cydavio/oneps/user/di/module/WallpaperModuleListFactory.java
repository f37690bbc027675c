/*
 * Supplies the List<Wallpaper> that WallpaperModule.provideWallpaperList creates, a new empty
 * ArrayList on each call. A null result would raise NullPointerException; because the module
 * builds a fresh list, separate get() calls never share one list.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperModuleListFactory implements Factory<List<Wallpaper>> {
  private final WallpaperModule module;

  public WallpaperModuleListFactory(WallpaperModule module) {
    this.module = module;
  }

  public static WallpaperModuleListFactory create(WallpaperModule module) {
    return new WallpaperModuleListFactory(module);
  }

  public static List<Wallpaper> provideWallpaperList(WallpaperModule instance) {
    return Preconditions.checkNotNull(instance.provideWallpaperList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<Wallpaper> get() {
    return provideWallpaperList(module);
  }
}

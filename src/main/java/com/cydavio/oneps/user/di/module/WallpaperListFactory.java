/*
 * Supplies a List<Wallpaper> from HotModule.provideWallpapers for the module fixed at
 * construction. get() and the static provideWallpapers share that path, each call asks the module
 * anew, and a null list raises NullPointerException rather than being returned.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperListFactory implements Factory<List<Wallpaper>> {
  private final HotModule module;

  public WallpaperListFactory(HotModule module) {
    this.module = module;
  }

  public static WallpaperListFactory create(HotModule module) {
    return new WallpaperListFactory(module);
  }

  public static List<Wallpaper> provideWallpapers(HotModule instance) {
    return Preconditions.checkNotNull(instance.provideWallpapers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<Wallpaper> get() {
    return provideWallpapers(module);
  }
}

/*
 * Supplies the download screen's wallpaper list from DownloadModule. Each get() returns a new
 * empty ArrayList, and a null result throws NullPointerException.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallpaperListProvider implements Factory<List<Wallpaper>> {
  private final DownloadModule module;

  public WallpaperListProvider(DownloadModule module) {
    this.module = module;
  }

  public static WallpaperListProvider create(DownloadModule module) {
    return new WallpaperListProvider(module);
  }

  public static List<Wallpaper> provideWallpapers(DownloadModule instance) {
    return Preconditions.checkNotNull(instance.provideWallpapers(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<Wallpaper> get() {
    // Callers that need one list shared between the adapter and the presenter must cache this
    // provider.
    return provideWallpapers(module);
  }
}

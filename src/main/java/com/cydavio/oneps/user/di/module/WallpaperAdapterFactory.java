/*
 * Supplies a WallpaperAdapter by pulling a List<Wallpaper> from its provider and passing it to
 * WallpaperModule.provideAdapter. That module method builds the adapter from its own activity and
 * channelId. The static provideAdapter throws NullPointerException if the module returns null, and
 * since nothing is cached, each get() builds a new adapter.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WallpaperAdapterFactory implements Factory<WallpaperAdapter> {
  private final WallpaperModule module;

  private final Provider<List<Wallpaper>> listProvider;

  public WallpaperAdapterFactory(WallpaperModule module,
      Provider<List<Wallpaper>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  public static WallpaperAdapterFactory create(WallpaperModule module,
      Provider<List<Wallpaper>> listProvider) {
    return new WallpaperAdapterFactory(module, listProvider);
  }

  public static WallpaperAdapter provideAdapter(WallpaperModule instance,
      List<Wallpaper> list) {
    return Preconditions.checkNotNull(instance.provideAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperAdapter get() {
    return provideAdapter(module, listProvider.get());
  }
}

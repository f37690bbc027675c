/*
 * Supplies a DownloadAdapter by fetching a wallpaper list from its provider and passing it to
 * DownloadModule.provideAdapter. Nothing is cached here, so each get() builds a new adapter, and
 * the module keeps only the latest one for its span lookup.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DownloadAdapterProvider implements Factory<DownloadAdapter> {
  private final DownloadModule module;

  private final Provider<List<Wallpaper>> listProvider;

  public DownloadAdapterProvider(DownloadModule module, Provider<List<Wallpaper>> listProvider) {
    this.module = module;
    this.listProvider = listProvider;
  }

  public static DownloadAdapterProvider create(DownloadModule module, Provider<List<Wallpaper>> listProvider) {
    return new DownloadAdapterProvider(module, listProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null.
   */
  public static DownloadAdapter provideAdapter(DownloadModule instance, List<Wallpaper> wallpapers) {
    return Preconditions.checkNotNull(instance.provideAdapter(wallpapers), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DownloadAdapter get() {
    return provideAdapter(module, listProvider.get());
  }
}

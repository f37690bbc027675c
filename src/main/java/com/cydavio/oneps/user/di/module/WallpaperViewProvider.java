/*
 * Supplies the PagedWallpaperContract by taking a WallpaperModel from its provider, passing it to
 * WallpaperModule.bindWallpaperModel and checking the result for null.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.model.WallpaperModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WallpaperViewProvider implements Factory<PagedWallpaperContract> {
  private final WallpaperModule module;

  private final Provider<WallpaperModel> modelProvider;

  public WallpaperViewProvider(WallpaperModule module, Provider<WallpaperModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * A null from bindWallpaperModel raises NullPointerException with the given message.
   */
  public static PagedWallpaperContract provideWallpaperContract(WallpaperModule instance, WallpaperModel model) {
    return Preconditions.checkNotNull(instance.bindWallpaperModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static WallpaperViewProvider create(WallpaperModule module,
                                                        Provider<WallpaperModel> modelProvider) {
    return new WallpaperViewProvider(module, modelProvider);
  }

  @Override
  public PagedWallpaperContract get() {
    // The model is fetched on each call. In WallpaperComponentImpl this provider and the model
    // provider are both cached, so one contract is built per component.
    return provideWallpaperContract(module, modelProvider.get());
  }
}

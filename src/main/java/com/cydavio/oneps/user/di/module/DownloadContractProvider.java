/*
 * Supplies the WallpaperListContract by taking a DownloadModel from its provider and passing it
 * through DownloadModule. The module returns the model itself, so the contract and the model are
 * one object.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.WallpaperListContract;
import com.cydavio.oneps.user.model.DownloadModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DownloadContractProvider implements Factory<WallpaperListContract> {
  private final DownloadModule module;

  private final Provider<DownloadModel> modelProvider;

  public DownloadContractProvider(DownloadModule module, Provider<DownloadModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  /**
   * Rejects a null result with NullPointerException; create only wraps the constructor.
   */
  public static WallpaperListContract provideDownloadContract(DownloadModule instance, DownloadModel model) {
    return Preconditions.checkNotNull(instance.provideDownloadContract(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DownloadContractProvider create(DownloadModule module,
                                                          Provider<DownloadModel> modelProvider) {
    return new DownloadContractProvider(module, modelProvider);
  }

  @Override
  public WallpaperListContract get() {
    return provideDownloadContract(module, modelProvider.get());
  }
}

/*
 * Supplies the WallpaperChannelContract by taking a HomeModel from its provider and passing it
 * through HomeModule. The module returns the model itself, so the contract and the model are the
 * same object.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.WallpaperChannelContract;
import com.cydavio.oneps.user.model.HomeModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeContractProvider implements Factory<WallpaperChannelContract> {
  private final HomeModule module;

  private final Provider<HomeModel> modelProvider;

  public HomeContractProvider(HomeModule module, Provider<HomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperChannelContract provideHomeContract(HomeModule instance, HomeModel model) {
    return Preconditions.checkNotNull(instance.provideHomeContract(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HomeContractProvider create(HomeModule module, Provider<HomeModel> modelProvider) {
    return new HomeContractProvider(module, modelProvider);
  }

  @Override
  public WallpaperChannelContract get() {
    // The model is fetched on every call; any caching depends on the provider passed in.
    return provideHomeContract(module, modelProvider.get());
  }
}

/*
 * Supplies a WallpaperPageContract by pulling a HotModel from its provider and handing it to the
 * HotModule held since construction. get() resolves the model first, then delegates to the static
 * provideHotContract, which throws NullPointerException with a fixed message if the module returns
 * null.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.model.HotModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotContractFactory implements Factory<WallpaperPageContract> {
  private final HotModule module;

  private final Provider<HotModel> hotModelProvider;

  public HotContractFactory(HotModule module,
      Provider<HotModel> hotModelProvider) {
    this.module = module;
    this.hotModelProvider = hotModelProvider;
  }

  public static WallpaperPageContract provideHotContract(HotModule instance,
      HotModel model) {
    // The explicit type argument picks the WallpaperPageContract form of the module method.
    // Nothing is cached here, so each get() asks the module again.
    return Preconditions.checkNotNull(instance.<WallpaperPageContract>provideHotContract(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HotContractFactory create(HotModule module,
      Provider<HotModel> hotModelProvider) {
    return new HotContractFactory(module, hotModelProvider);
  }

  @Override
  public WallpaperPageContract get() {
    // hotModelProvider.get() runs before the module call, so a failure while building the HotModel
    // surfaces from this get().
    return provideHotContract(module, hotModelProvider.get());
  }
}

/*
 * Supplies a HotViewContract by calling provideHotView on the HotModule fixed at construction.
 * get() and the static provideModelContract both go through that call, and a null result raises
 * NullPointerException instead of reaching the caller.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.HotViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModelContractFactory implements Factory<HotViewContract> {
  private final HotModule module;

  public ModelContractFactory(HotModule module) {
    this.module = module;
  }

  public static ModelContractFactory create(HotModule module) {
    return new ModelContractFactory(module);
  }

  public static HotViewContract provideModelContract(HotModule instance) {
    return Preconditions.checkNotNull(instance.provideHotView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HotViewContract get() {
    return provideModelContract(module);
  }
}

/*
 * Returns the HomeViewContract held by HomeModule on each get(), throwing NullPointerException if
 * the module was built with a null view.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.HomeViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeViewProvider implements Factory<HomeViewContract> {
  private final HomeModule module;

  public HomeViewProvider(HomeModule module) {
    this.module = module;
  }

  public static HomeViewProvider create(HomeModule module) {
    return new HomeViewProvider(module);
  }

  public static HomeViewContract provideHomeView(HomeModule instance) {
    return Preconditions.checkNotNull(instance.provideHomeView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeViewContract get() {
    return provideHomeView(module);
  }
}

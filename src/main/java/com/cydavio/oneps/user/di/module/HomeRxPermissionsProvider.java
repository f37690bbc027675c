/*
 * Supplies an RxPermissions helper through HomeModule on every get(), uncached, and throws
 * NullPointerException if the module returns null.
 */
package com.cydavio.oneps.user.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeRxPermissionsProvider implements Factory<RxPermissions> {
  private final HomeModule module;

  public HomeRxPermissionsProvider(HomeModule module) {
    this.module = module;
  }

  public static HomeRxPermissionsProvider create(HomeModule module) {
    return new HomeRxPermissionsProvider(module);
  }

  public static RxPermissions provideRxPermissions(HomeModule instance) {
    return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxPermissions get() {
    // Each call yields a new helper for the home fragment.
    return provideRxPermissions(module);
  }
}

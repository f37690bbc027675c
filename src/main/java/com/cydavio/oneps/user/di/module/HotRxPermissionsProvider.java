/*
 * Supplies an RxPermissions helper through HotModule on every get(), uncached, and throws
 * NullPointerException if the module returns null.
 */
package com.cydavio.oneps.user.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotRxPermissionsProvider implements Factory<RxPermissions> {
  private final HotModule module;

  public HotRxPermissionsProvider(HotModule module) {
    this.module = module;
  }

  public static HotRxPermissionsProvider create(HotModule module) {
    return new HotRxPermissionsProvider(module);
  }

  public static RxPermissions provideRxPermissions(HotModule instance) {
    return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxPermissions get() {
    // Each call creates a new helper for the hot fragment.
    return provideRxPermissions(module);
  }
}

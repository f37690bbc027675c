/*
 * Supplies an RxPermissions helper by calling DownloadModule on every get(), with no caching.
 * Throws NullPointerException if the module returns null.
 */
package com.cydavio.oneps.user.di.module;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadRxPermissionsProvider implements Factory<RxPermissions> {
  private final DownloadModule module;

  public DownloadRxPermissionsProvider(DownloadModule module) {
    this.module = module;
  }

  public static DownloadRxPermissionsProvider create(DownloadModule module) {
    return new DownloadRxPermissionsProvider(module);
  }

  public static RxPermissions provideRxPermissions(DownloadModule instance) {
    return Preconditions.checkNotNull(instance.provideRxPermissions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxPermissions get() {
    // Each call creates a new helper tied to the download fragment.
    return provideRxPermissions(module);
  }
}

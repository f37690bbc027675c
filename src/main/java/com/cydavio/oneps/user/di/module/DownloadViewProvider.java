/*
 * Supplies the DownloadViewContract that DownloadModule was built with, checking it for null on
 * every get().
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.DownloadViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadViewProvider implements Factory<DownloadViewContract> {
  private final DownloadModule module;

  public DownloadViewProvider(DownloadModule module) {
    this.module = module;
  }

  public static DownloadViewProvider create(DownloadModule module) {
    return new DownloadViewProvider(module);
  }

  /**
   * A module constructed with a null view makes this throw NullPointerException with the given
   * message.
   */
  public static DownloadViewContract provideDownloadView(DownloadModule instance) {
    return Preconditions.checkNotNull(instance.provideDownloadView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DownloadViewContract get() {
    return provideDownloadView(module);
  }
}

/*
 * Supplies the download grid's layout manager by calling DownloadModule on every get(). Each call
 * builds a new GridLayoutManager, and a null result throws NullPointerException.
 */
package com.cydavio.oneps.user.di.module;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LayoutManagerProvider implements Factory<RecyclerView.LayoutManager> {
  private final DownloadModule module;

  public LayoutManagerProvider(DownloadModule module) {
    this.module = module;
  }

  public static LayoutManagerProvider create(DownloadModule module) {
    return new LayoutManagerProvider(module);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(DownloadModule instance) {
    return Preconditions.checkNotNull(instance.provideLayoutManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RecyclerView.LayoutManager get() {
    // The returned manager's span lookup depends on the module's adapter having been created
    // first.
    return provideLayoutManager(module);
  }
}

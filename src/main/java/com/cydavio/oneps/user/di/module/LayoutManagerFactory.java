/*
 * Supplies a RecyclerView.LayoutManager by fetching a PermissionViewContract from its provider and
 * passing it to UserListModule.provideLayoutManager, which builds a two-column GridLayoutManager
 * on the contract's activity. The static provideLayoutManager throws NullPointerException if the
 * module returns null, and no manager is kept, so each get() yields a new one.
 */
package com.cydavio.oneps.user.di.module;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.PermissionViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<PermissionViewContract> activityProvider;

  public LayoutManagerFactory(Provider<PermissionViewContract> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static RecyclerView.LayoutManager provideLayoutManager(PermissionViewContract contract) {
    return Preconditions.checkNotNull(UserListModule.provideLayoutManager(contract), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LayoutManagerFactory create(Provider<PermissionViewContract> activityProvider) {
    return new LayoutManagerFactory(activityProvider);
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideLayoutManager(activityProvider.get());
  }
}

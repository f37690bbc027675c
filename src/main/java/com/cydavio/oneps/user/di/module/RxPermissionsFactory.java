/*
 * Supplies RxPermissions: get() pulls a PermissionViewContract from the provider and passes it
 * through providePermissions to UserListModule, which casts the contract's activity to
 * FragmentActivity. That cast fails with ClassCastException for any other activity type, and a
 * null module result raises NullPointerException.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RxPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<PermissionViewContract> activityProvider;

  public RxPermissionsFactory(Provider<PermissionViewContract> activityProvider) {
    this.activityProvider = activityProvider;
  }

  public static RxPermissionsFactory create(
      Provider<PermissionViewContract> activityProvider) {
    return new RxPermissionsFactory(activityProvider);
  }

  public static RxPermissions providePermissions(PermissionViewContract contract) {
    return Preconditions.checkNotNull(UserListModule.providePermissions(contract), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RxPermissions get() {
    return providePermissions(activityProvider.get());
  }
}

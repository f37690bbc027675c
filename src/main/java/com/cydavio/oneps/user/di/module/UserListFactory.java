/*
 * Supplies a new empty ArrayList of User from UserListModule on every get(). It needs no inputs,
 * so create() hands back one shared factory instance.
 */
package com.cydavio.oneps.user.di.module;

import com.cydavio.oneps.user.model.model.User;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserListFactory implements Factory<List<User>> {
  @Override
  public List<User> get() {
    return provideUserList();
  }

  public static UserListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<User> provideUserList() {
    return Preconditions.checkNotNull(UserListModule.provideUserList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes InstanceHolder only on first access, so INSTANCE is created on the first
   * create() call without explicit locking.
   */
  private static final class InstanceHolder {
    private static final UserListFactory INSTANCE = new UserListFactory();
  }
}

/*
 * Builds a new UserModel from the IRepositoryManager its provider yields on each get(). create()
 * wraps a provider in the factory, and the static newInstance builds the model straight from a
 * manager without a provider.
 */
package com.cydavio.oneps.user.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserModelFactory implements Factory<UserModel> {
  private final Provider<IRepositoryManager> contextProvider;

  public UserModelFactory(Provider<IRepositoryManager> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserModel get() {
    return newInstance(contextProvider.get());
  }

  public static UserModelFactory create(
      Provider<IRepositoryManager> contextProvider) {
    return new UserModelFactory(contextProvider);
  }

  public static UserModel newInstance(IRepositoryManager repositoryManager) {
    return new UserModel(repositoryManager);
  }
}

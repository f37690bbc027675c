/*
 * Builds a new HomeModel from the IRepositoryManager its provider yields on each get(). create()
 * wraps a provider in the factory, and the static newInstance builds the model straight from a
 * manager without a provider.
 */
package com.cydavio.oneps.user.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeModelFactory implements Factory<HomeModel> {
  private final Provider<IRepositoryManager> contextProvider;

  public HomeModelFactory(
      Provider<IRepositoryManager> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HomeModel get() {
    return newInstance(contextProvider.get());
  }

  public static HomeModelFactory create(
      Provider<IRepositoryManager> contextProvider) {
    return new HomeModelFactory(contextProvider);
  }

  public static HomeModel newInstance(
      IRepositoryManager repositoryManager) {
    return new HomeModel(repositoryManager);
  }
}

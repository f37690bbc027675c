package com.cydavio.oneps.user.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new HotModel on each get() from the current repository manager. newInstance does the
 * same without a factory instance.
 */
public final class HotModelFactory implements Factory<HotModel> {
  private final Provider<IRepositoryManager> contextProvider;

  public HotModelFactory(Provider<IRepositoryManager> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HotModel get() {
    return newInstance(contextProvider.get());
  }

  public static HotModelFactory create(
      Provider<IRepositoryManager> contextProvider) {
    return new HotModelFactory(contextProvider);
  }

  public static HotModel newInstance(IRepositoryManager repositoryManager) {
    return new HotModel(repositoryManager);
  }
}

/*
 * Builds a new DownloadModel from the IRepositoryManager its provider yields on each get().
 * create() wraps a provider in the factory, and the static newInstance builds the model straight
 * from a manager without a provider.
 */
package com.cydavio.oneps.user.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DownloadModelFactory implements Factory<DownloadModel> {
  private final Provider<IRepositoryManager> contextProvider;

  public DownloadModelFactory(
      Provider<IRepositoryManager> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadModel get() {
    return newInstance(contextProvider.get());
  }

  public static DownloadModelFactory create(
      Provider<IRepositoryManager> contextProvider) {
    return new DownloadModelFactory(contextProvider);
  }

  public static DownloadModel newInstance(
      IRepositoryManager repositoryManager) {
    return new DownloadModel(repositoryManager);
  }
}

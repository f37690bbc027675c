/*
 * Builds a new WallpaperModel from the IRepositoryManager its provider yields on each get().
 * create() wraps a provider in the factory, and the static newInstance builds the model straight
 * from a manager without a provider.
 */
package com.cydavio.oneps.user.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WallpaperModelFactory implements Factory<WallpaperModel> {
  private final Provider<IRepositoryManager> contextProvider;

  public WallpaperModelFactory(
      Provider<IRepositoryManager> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WallpaperModel get() {
    return newInstance(contextProvider.get());
  }

  public static WallpaperModelFactory create(
      Provider<IRepositoryManager> contextProvider) {
    return new WallpaperModelFactory(contextProvider);
  }

  public static WallpaperModel newInstance(
      IRepositoryManager repositoryManager) {
    return new WallpaperModel(repositoryManager);
  }
}

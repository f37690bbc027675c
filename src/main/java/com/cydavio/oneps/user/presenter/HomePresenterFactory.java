/*
 * Supplies HomePresenter instances from four providers. Each get call builds a new presenter from
 * the model and the view. It then writes the error handler and the application into the
 * presenter's fields through HomePresenterMembersInjector, so both fields are set before the
 * instance is returned.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cydavio.oneps.user.contract.HomeViewContract;
import com.cydavio.oneps.user.contract.WallpaperChannelContract;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomePresenterFactory implements Factory<HomePresenter> {
  private final Provider<WallpaperChannelContract> modelProvider;

  private final Provider<HomeViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  public HomePresenterFactory(Provider<WallpaperChannelContract> modelProvider,
      Provider<HomeViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HomePresenter get() {
    // The constructor arguments come first because the field injections below need an existing
    // instance.
    HomePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    HomePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HomePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  // Static entry point that only wraps the constructor; the providers are stored, not called, so
  // nothing is resolved until get.
  public static HomePresenterFactory create(
      Provider<WallpaperChannelContract> modelProvider, Provider<HomeViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<Application> applicationProvider) {
    return new HomePresenterFactory(modelProvider, viewProvider, errorHandlerProvider, applicationProvider);
  }

  // Builds a presenter without field injection; a caller that uses this alone must set the error
  // handler and the application itself.
  public static HomePresenter newInstance(WallpaperChannelContract model,
      HomeViewContract view) {
    return new HomePresenter(model, view);
  }
}

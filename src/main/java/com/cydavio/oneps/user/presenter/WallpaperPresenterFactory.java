/*
 * Supplies WallpaperPresenter instances from six providers. get constructs a presenter from the
 * paged model and the view. It then sets the error handler, the wallpaper list, the adapter and
 * the application, in that order, through WallpaperPresenterMembersInjector. The list and the
 * adapter must both be set before the first fetch, since loadWallpapers clears and appends to the
 * list and sets the adapter's empty type.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.contract.WallpaperViewContract;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WallpaperPresenterFactory implements Factory<WallpaperPresenter> {
  private final Provider<PagedWallpaperContract> modelProvider;

  private final Provider<WallpaperViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  // Its value becomes the list that each fetched page is appended to.
  private final Provider<List<Wallpaper>> wallpapersProvider;

  // Its value receives the range inserts and the empty types; the insert positions it gets are
  // offsets into the wallpaper list.
  private final Provider<WallpaperAdapter> adapterProvider;

  private final Provider<Application> applicationProvider;

  public WallpaperPresenterFactory(Provider<PagedWallpaperContract> modelProvider,
      Provider<WallpaperViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<List<Wallpaper>> wallpapersProvider, Provider<WallpaperAdapter> adapterProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.wallpapersProvider = wallpapersProvider;
    this.adapterProvider = adapterProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WallpaperPresenter get() {
    // A new presenter is created on every call; nothing is cached here.
    WallpaperPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    WallpaperPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    WallpaperPresenterMembersInjector.injectWallpapers(instance, wallpapersProvider.get());
    WallpaperPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    WallpaperPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  // Only stores the providers; none of them is called until get.
  public static WallpaperPresenterFactory create(
      Provider<PagedWallpaperContract> modelProvider,
      Provider<WallpaperViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<List<Wallpaper>> wallpapersProvider, Provider<WallpaperAdapter> adapterProvider,
      Provider<Application> applicationProvider) {
    return new WallpaperPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, wallpapersProvider, adapterProvider, applicationProvider);
  }

  // Runs the constructor only; without the injector, the handler, list, adapter and application
  // stay null.
  public static WallpaperPresenter newInstance(PagedWallpaperContract model,
      WallpaperViewContract view) {
    return new WallpaperPresenter(model, view);
  }
}

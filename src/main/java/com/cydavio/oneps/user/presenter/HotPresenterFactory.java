/*
 * Supplies HotPresenter instances from six providers. get constructs a presenter from the model
 * and the view. It then sets the error handler, the wallpaper list, the pager adapter and the
 * application, in that order, through HotPresenterMembersInjector before returning the presenter.
 * Every provider is called once per get, so whether two presenters share a list or an adapter
 * depends on what those providers return.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cydavio.oneps.user.contract.HotViewContract;
import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HotPresenterFactory implements Factory<HotPresenter> {
  private final Provider<WallpaperPageContract> modelProvider;

  private final Provider<HotViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  // Supplies the list that the presenter's wallpapers field will hold.
  private final Provider<List<Wallpaper>> wallpapersProvider;

  private final Provider<ViewPager2FragmentAdapter> adapterProvider;

  private final Provider<Application> applicationProvider;

  public HotPresenterFactory(Provider<WallpaperPageContract> modelProvider,
      Provider<HotViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<List<Wallpaper>> wallpapersProvider, Provider<ViewPager2FragmentAdapter> adapterProvider,
      Provider<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.wallpapersProvider = wallpapersProvider;
    this.adapterProvider = adapterProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HotPresenter get() {
    // A new presenter is created on every call; this factory caches nothing.
    HotPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    HotPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HotPresenterMembersInjector.injectWallpapers(instance, wallpapersProvider.get());
    HotPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    HotPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  // Only stores the providers; none of them is called until get.
  public static HotPresenterFactory create(
      Provider<WallpaperPageContract> modelProvider, Provider<HotViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<List<Wallpaper>> wallpapersProvider,
      Provider<ViewPager2FragmentAdapter> adapterProvider, Provider<Application> applicationProvider) {
    return new HotPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, wallpapersProvider, adapterProvider, applicationProvider);
  }

  // Runs the constructor only; the four injected fields keep their default values until the
  // injector sets them.
  public static HotPresenter newInstance(WallpaperPageContract model, HotViewContract view) {
    return new HotPresenter(model, view);
  }
}

package com.cydavio.oneps.user.presenter;

import android.app.Application;

import b.b.b_2;

import c.a.a_2;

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
public final class HotPresenterFactory implements b_2<HotPresenter> {
  private final a_2<WallpaperPageContract> modelProvider;

  private final a_2<HotViewContract> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  private final a_2<List<Wallpaper>> wallpapersProvider;

  private final a_2<ViewPager2FragmentAdapter> adapterProvider;

  private final a_2<Application> applicationProvider;

  public HotPresenterFactory(a_2<WallpaperPageContract> modelProvider,
      a_2<HotViewContract> viewProvider, a_2<RxErrorHandler> errorHandlerProvider,
      a_2<List<Wallpaper>> wallpapersProvider, a_2<ViewPager2FragmentAdapter> adapterProvider,
      a_2<Application> applicationProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.wallpapersProvider = wallpapersProvider;
    this.adapterProvider = adapterProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public HotPresenter get() {
    // Each call constructs a new presenter and asks every provider again. Fields are injected only
    // after construction, so the constructor cannot use them.
    HotPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    HotPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HotPresenterMembersInjector.injectWallpapers(instance, wallpapersProvider.get());
    HotPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    HotPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    return instance;
  }

  public static HotPresenterFactory create(
      a_2<WallpaperPageContract> modelProvider, a_2<HotViewContract> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<List<Wallpaper>> wallpapersProvider,
      a_2<ViewPager2FragmentAdapter> adapterProvider, a_2<Application> applicationProvider) {
    // Static entry point taking the same six providers as the constructor.
    return new HotPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, wallpapersProvider, adapterProvider, applicationProvider);
  }

  // Constructs without the error handler, list, adapter or application set.
  public static HotPresenter newInstance(WallpaperPageContract model, HotViewContract view) {
    return new HotPresenter(model, view);
  }
}

/*
 * Dependency-injection component for the hot screen. It wires a HotFragment with its presenter,
 * its ViewPager2 fragment adapter, its wallpaper list and RxPermissions. The builder takes a
 * HotModule and an AppComponent, initialize assigns the providers in dependency order, and
 * injectHotFragment reads from them. Every provider except the three small AppComponent readers is
 * DoubleCheck-scoped, so each value, the presenter included, exists once per component. The list
 * and adapter given to the presenter are the same objects injected into the fragment, so the
 * presenter's changes to them show in the fragment.
 */
package com.cydavio.oneps.user.component;

import android.app.Application;

import com.cydavio.oneps.user.contract.HotViewContract;
import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.di.module.HotContractFactory;
import com.cydavio.oneps.user.di.module.HotModule;
import com.cydavio.oneps.user.di.module.HotRxPermissionsProvider;
import com.cydavio.oneps.user.di.module.ModelContractFactory;
import com.cydavio.oneps.user.di.module.ViewPagerAdapterFactory;
import com.cydavio.oneps.user.di.module.WallpaperListFactory;
import com.cydavio.oneps.user.model.HotModel;
import com.cydavio.oneps.user.model.HotModelFactory;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.presenter.HotPresenter;
import com.cydavio.oneps.user.presenter.HotPresenterFactory;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;
import com.cydavio.oneps.user.ui.fragment.HotFragment;
import com.cydavio.oneps.user.ui.fragment.HotFragmentMembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.base.FragmentDelegate;
import com.jess.arms.base.FragmentDelegateInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotComponentImpl implements HotFragmentComponent
{
    private Provider<IRepositoryManager> managerProvider;

    private Provider<HotModel> modelProvider;

    private Provider<WallpaperPageContract> wallpaperPageContractProvider;

    private Provider<HotViewContract> hotContractProvider;

    private Provider<RxErrorHandler> errorHandlerProvider;

    /**
     * One list per component: it goes to the adapter factory and to the presenter, and is injected
     * into the fragment.
     */
    private Provider<List<Wallpaper>> wallpapersProvider;

    private Provider<ViewPager2FragmentAdapter> adapterProvider;

    private Provider<Application> applicationProvider;

    private Provider<HotPresenter> presenterProvider;

    private Provider<RxPermissions> permissionsProvider;

    private HotComponentImpl(HotModule hotModule, AppComponent appComponent)
    {
        initialize(hotModule, appComponent);
    }

    public static HotComponentImpl.HotComponentBuilder builder()
    {
        return new HotComponentBuilder();
    }

    /**
     * Each provider is assigned before any factory that needs it, for example wallpapers before
     * the adapter and both before the presenter.
     */
    private void initialize(final HotModule hotModule, final AppComponent appComponent)
    {
        managerProvider = new RepositoryManagerProvider(appComponent);

        modelProvider = DoubleCheck.provider(HotModelFactory.create(managerProvider));

        // Built from the module and the model; this is the presenter's first dependency, and
        // hotContractProvider, from ModelContractFactory, is its second.
        wallpaperPageContractProvider = DoubleCheck.provider(
                HotContractFactory.create(hotModule, modelProvider));

        hotContractProvider = DoubleCheck.provider(ModelContractFactory.create(hotModule));

        errorHandlerProvider = new ErrorHandlerProvider(appComponent);

        wallpapersProvider = DoubleCheck.provider(WallpaperListFactory.create(hotModule));

        adapterProvider = DoubleCheck.provider(
                ViewPagerAdapterFactory.create(hotModule, wallpapersProvider));

        applicationProvider = new ApplicationProvider(appComponent);

        // The factory receives providers, so the unscoped error handler and Application are read
        // from the app component when the presenter is created.
        presenterProvider = DoubleCheck.provider(
                HotPresenterFactory.create(wallpaperPageContractProvider, hotContractProvider, errorHandlerProvider, wallpapersProvider, adapterProvider, applicationProvider));

        permissionsProvider = DoubleCheck.provider(HotRxPermissionsProvider.create(hotModule));
    }

    private HotFragment injectFragment(HotFragment instance)
    {
        // The presenter is built on the first injection and reused afterwards, while the delegate
        // is new each time.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        FragmentDelegateInjector.setDelegate(instance, new FragmentDelegate());
        HotFragmentMembersInjector.injectAdapter(instance, adapterProvider.get());
        HotFragmentMembersInjector.injectRxPermissions(instance, permissionsProvider.get());
        // This is the same list instance that the adapter and the presenter hold, so all three
        // work on one data set.
        HotFragmentMembersInjector.injectWallpapers(instance, wallpapersProvider.get());
        return instance;
    }

    @Override
    public void injectHotFragment(HotFragment instance)
    {
        injectFragment(instance);
    }

    /**
     * Each get() reads appComponent.repositoryManager() again and throws if the result is null.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {

        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get()
        {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads appComponent.rxErrorHandler() on each call and throws if the result is null.
     */
    private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {

        private final AppComponent appComponent;

        ErrorHandlerProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get()
        {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Reads appComponent.application() on each call and throws if the result is null.
     */
    private static class ApplicationProvider implements Provider<Application> {

        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent)
        {
            this.appComponent = appComponent;
        }

        @Override
        public Application get()
        {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Both setters reject null, and build throws if either is unset; each build starts a fresh set
     * of scoped instances.
     */
    public static final class HotComponentBuilder
    {
        private HotModule hotModule;

        private AppComponent appComponent;

        private HotComponentBuilder()
        {
        }

        public HotComponentBuilder hotModule(HotModule hotModule)
        {
            this.hotModule = Preconditions.checkNotNull(hotModule);
            return this;
        }

        public HotComponentBuilder appComponent(AppComponent appComponent)
        {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public HotFragmentComponent build()
        {
            Preconditions.checkBuilderRequirement(hotModule, HotModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HotComponentImpl(hotModule, appComponent);
        }
    }
}

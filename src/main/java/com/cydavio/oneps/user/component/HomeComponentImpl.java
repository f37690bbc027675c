/*
 * Dependency-injection component for the home screen, wiring a HomeFragment with its presenter and
 * RxPermissions. The builder takes a HomeModule and an AppComponent. initialize then builds the
 * chain from repository manager to model to contract, and the presenter is made from providers
 * rather than from values. Most providers are wrapped in DoubleCheck, so each value is created
 * once per component. The presenter is one of them, so every fragment injected through one
 * component gets the same presenter. The AppComponent is not stored as a field, only inside the
 * small provider classes.
 */
package com.cydavio.oneps.user.component;

import android.app.Application;

import com.cydavio.oneps.user.contract.HomeViewContract;
import com.cydavio.oneps.user.contract.WallpaperChannelContract;
import com.cydavio.oneps.user.di.module.HomeContractProvider;
import com.cydavio.oneps.user.di.module.HomeModule;
import com.cydavio.oneps.user.di.module.HomeRxPermissionsProvider;
import com.cydavio.oneps.user.di.module.HomeViewProvider;
import com.cydavio.oneps.user.model.HomeModel;
import com.cydavio.oneps.user.model.HomeModelFactory;
import com.cydavio.oneps.user.presenter.HomePresenter;
import com.cydavio.oneps.user.presenter.HomePresenterFactory;
import com.cydavio.oneps.user.ui.fragment.HomeFragment;
import com.cydavio.oneps.user.ui.fragment.HomeFragmentInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.base.FragmentDelegate;
import com.jess.arms.base.FragmentDelegateInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeComponentImpl implements HomeFragmentComponent
{
    private Provider<IRepositoryManager> managerProvider;

    private Provider<HomeModel> modelProvider;

    private Provider<WallpaperChannelContract> wallpaperChannelContractProvider;

    private Provider<HomeViewContract> homeContractProvider;

    private Provider<RxErrorHandler> errorHandlerProvider;

    private Provider<Application> applicationProvider;

    /**
     * Scoped: created on the first get() and reused after that.
     */
    private Provider<HomePresenter> presenterProvider;

    private Provider<RxPermissions> permissionsProvider;

    private HomeComponentImpl(HomeModule homeModule, AppComponent appComponent)
    {
        initialize(homeModule, appComponent);
    }

    public static HomeComponentImpl.HomeComponentBuilder builder()
    {
        return new HomeComponentImpl.HomeComponentBuilder();
    }

    /**
     * Providers are created in dependency order, and each must be assigned before it is passed to
     * a factory that depends on it.
     */
    private void initialize(final HomeModule homeModule, final AppComponent appComponent)
    {
        managerProvider = new RepositoryManagerProvider(appComponent);

        modelProvider = DoubleCheck.provider(HomeModelFactory.create(managerProvider));

        // Built from the module and the model; this is the presenter's first dependency, and
        // homeContractProvider is its second.
        wallpaperChannelContractProvider = DoubleCheck.provider(HomeContractProvider.create(homeModule, modelProvider));

        homeContractProvider = DoubleCheck.provider(HomeViewProvider.create(homeModule));

        // These two providers are not wrapped by DoubleCheck.provider, so every get() reads the app component
        // again.
        errorHandlerProvider = new ErrorHandlerProvider(appComponent);

        applicationProvider = new ApplicationProvider(appComponent);

        // The factory receives providers, so the unscoped error handler and Application are read
        // from the app component when the presenter is created.
        presenterProvider = DoubleCheck.provider(
                HomePresenterFactory.create(wallpaperChannelContractProvider, homeContractProvider, errorHandlerProvider, applicationProvider));

        permissionsProvider = DoubleCheck.provider(HomeRxPermissionsProvider.create(homeModule));
    }

    private HomeFragment injectFragment(HomeFragment instance)
    {
        // The first call builds the presenter and later injections reuse it, while each injection
        // gets a new FragmentDelegate.
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        FragmentDelegateInjector.setDelegate(instance, new FragmentDelegate());
        HomeFragmentInjector.setPermissions(instance, permissionsProvider.get());
        return instance;
    }

    @Override
    public void injectHomeFragment(HomeFragment instance)
    {
        injectFragment(instance);
    }

    /**
     * Re-reads appComponent.repositoryManager() on every get() and throws if it is null; only the
     * model factory uses it.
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
     * Same as above, reading appComponent.rxErrorHandler() on every call.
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
     * Same as above, reading appComponent.application() on every call.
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
     * Both setters reject null, and build throws if either is missing; each build returns a new
     * component with its own scoped instances.
     */
    public static final class HomeComponentBuilder
    {
        private HomeModule homeModule;

        private AppComponent appComponent;

        private HomeComponentBuilder()
        {
        }

        public HomeComponentBuilder homeModule(HomeModule homeModule)
        {
            this.homeModule = Preconditions.checkNotNull(homeModule);
            return this;
        }

        public HomeComponentBuilder appComponent(AppComponent appComponent)
        {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public HomeFragmentComponent build()
        {
            Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HomeComponentImpl(homeModule, appComponent);
        }
    }
}

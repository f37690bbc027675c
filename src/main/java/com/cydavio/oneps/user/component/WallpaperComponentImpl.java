/*
 * Builds the object graph for a WallpaperFragment from a WallpaperModule and the application
 * component. It then injects the presenter, a fragment delegate, the adapter, an error handler and
 * a permissions helper into the fragment. The model, contract, page view, wallpaper list, adapter,
 * presenter and permissions helper are cached per component, so the presenter and the fragment
 * receive the same adapter and list. The repository manager, error handler and application are
 * looked up in AppComponent on each request. The builder must be given both inputs before build().
 */
package com.cydavio.oneps.user.component;

import android.app.Application;

import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.contract.WallpaperViewContract;
import com.cydavio.oneps.user.di.module.WallpaperAdapterFactory;
import com.cydavio.oneps.user.di.module.WallpaperModule;
import com.cydavio.oneps.user.di.module.WallpaperModuleListFactory;
import com.cydavio.oneps.user.di.module.WallpaperPermissionsFactory;
import com.cydavio.oneps.user.di.module.WallpaperViewFactory;
import com.cydavio.oneps.user.di.module.WallpaperViewProvider;
import com.cydavio.oneps.user.model.WallpaperModel;
import com.cydavio.oneps.user.model.WallpaperModelFactory;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.presenter.WallpaperPresenter;
import com.cydavio.oneps.user.presenter.WallpaperPresenterFactory;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.cydavio.oneps.user.ui.fragment.WallpaperFragment;
import com.cydavio.oneps.user.ui.fragment.WallpaperFragmentMembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.base.FragmentDelegate;
import com.jess.arms.base.FragmentDelegateInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperComponentImpl implements WallpaperFragmentComponent {
    /**
     * Kept because injection reads the error handler straight from the application component
     * rather than through rxErrorHandlerProvider.
     */
    private final AppComponent appComponent;

    private Provider<RxErrorHandler> rxErrorHandlerProvider;

    private Provider<IRepositoryManager> repositoryManagerProvider;

    private Provider<WallpaperModel> wallpaperModelProvider;

    private Provider<PagedWallpaperContract> wallpaperContractProvider;

    private Provider<WallpaperViewContract> pageProvider;

    private Provider<List<Wallpaper>> wallpaperListProvider;

    private Provider<Application> applicationProvider;

    private Provider<WallpaperAdapter> adapterProvider;

    private Provider<WallpaperPresenter> presenterProvider;

    private Provider<RxPermissions> rxPermissionsProvider;

    private WallpaperComponentImpl(WallpaperModule wallpaperModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(wallpaperModuleParam, appComponentParam);
    }

    public static WallpaperComponentBuilder builder() {
        return new WallpaperComponentBuilder();
    }

    /**
     * Fields are filled in dependency order because each factory captures the provider references
     * it is given. Creating a factory before its inputs are assigned would capture null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final WallpaperModule wallpaperModuleParam, final AppComponent appComponentParam) {
        this.repositoryManagerProvider = new WallpaperComponentImpl.RepositoryManagerProvider(appComponentParam);

        this.wallpaperModelProvider =
                DoubleCheck.provider(
                        WallpaperModelFactory.create(repositoryManagerProvider));

        // The contract is the module's bindWallpaperModel result for the single cached model.
        this.wallpaperContractProvider =
                DoubleCheck.provider(
                        WallpaperViewProvider.create(
                                wallpaperModuleParam,
                                wallpaperModelProvider));


        // The page view is whatever the module's getModule() returns, computed once per component.
        this.pageProvider =
                DoubleCheck.provider(
                        WallpaperViewFactory.create(wallpaperModuleParam));

        this.rxErrorHandlerProvider =
                new WallpaperComponentImpl.RxErrorHandlerProvider(appComponentParam);

        // One cached list is shared by the adapter and the presenter below.
        this.wallpaperListProvider =
                DoubleCheck.provider(
                        WallpaperModuleListFactory.create(wallpaperModuleParam));

        this.applicationProvider = new WallpaperComponentImpl.ApplicationProvider(appComponentParam);

        this.adapterProvider = DoubleCheck.provider(WallpaperAdapterFactory.create(
                wallpaperModuleParam,
                wallpaperListProvider));

        // The presenter receives the cached contract, page, list and adapter, so it works on the
        // same objects that are later injected into the fragment.
        this.presenterProvider = DoubleCheck.provider(WallpaperPresenterFactory.create(
                wallpaperContractProvider,
                pageProvider,
                rxErrorHandlerProvider,
                wallpaperListProvider,
                adapterProvider,
                applicationProvider));

        this.rxPermissionsProvider = DoubleCheck.provider(WallpaperPermissionsFactory.create(wallpaperModuleParam));
    }

    @Override
    public void injectWallpaperFragment(WallpaperFragment fragment) {
        injectWallpaperFragment2(fragment);
    }

    private WallpaperFragment injectWallpaperFragment2(WallpaperFragment instance) {
        BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
        // A new FragmentDelegate is created on every injection; the component does not cache it.
        FragmentDelegateInjector.setDelegate(instance, new FragmentDelegate());
        WallpaperFragmentMembersInjector.injectAdapter(instance, adapterProvider.get());
        // Skips the provider field with the same effect: a fresh lookup that throws
        // NullPointerException when the application component returns null.
        WallpaperFragmentMembersInjector.injectErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        WallpaperFragmentMembersInjector.injectRxPermissions(instance, rxPermissionsProvider.get());
        return instance;
    }

    /**
     * A public concrete builder. Its setters reject null, and build() throws IllegalStateException
     * for any input that was never set.
     */
    public static final class WallpaperComponentBuilder {
        private WallpaperModule wallpaperModule;

        private AppComponent appComponent;

        private WallpaperComponentBuilder() {
        }

        public WallpaperComponentBuilder wallpaperModule(WallpaperModule module) {
            this.wallpaperModule = Preconditions.checkNotNull(module);
            return this;
        }

        public WallpaperComponentBuilder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public WallpaperFragmentComponent build() {
            Preconditions.checkBuilderRequirement(wallpaperModule, WallpaperModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new WallpaperComponentImpl(wallpaperModule, appComponent);
        }
    }

    /**
     * Wraps an AppComponent accessor as an uncached Provider; the two classes below do the same
     * for the error handler and the application.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            return Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method");
        }
    }
}

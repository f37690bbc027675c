/*
 * Dependency-injection component for the download screen. It wires a DownloadFragment with its
 * presenter, adapter, layout manager and RxPermissions. The builder collects a DownloadModule and
 * an AppComponent, initialize creates the provider graph once per component, and
 * injectDownloadFragment pulls instances from it. Apart from the repository-manager provider,
 * every provider is wrapped in DoubleCheck, so each value is made once and shared. The presenter
 * alone is made fresh on each injection. The same wallpaper list and adapter reach both presenter
 * and fragment, so what the presenter puts into them is what the fragment shows.
 */
package com.cydavio.oneps.user.component;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.DownloadViewContract;
import com.cydavio.oneps.user.contract.WallpaperListContract;
import com.cydavio.oneps.user.di.module.DownloadAdapterProvider;
import com.cydavio.oneps.user.di.module.DownloadContractProvider;
import com.cydavio.oneps.user.di.module.DownloadModule;
import com.cydavio.oneps.user.di.module.DownloadRxPermissionsProvider;
import com.cydavio.oneps.user.di.module.DownloadViewProvider;
import com.cydavio.oneps.user.di.module.LayoutManagerProvider;
import com.cydavio.oneps.user.di.module.WallpaperListProvider;
import com.cydavio.oneps.user.model.DownloadModel;
import com.cydavio.oneps.user.model.DownloadModelFactory;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.presenter.DownloadPresenter;
import com.cydavio.oneps.user.presenter.DownloadPresenterFactory;
import com.cydavio.oneps.user.presenter.DownloadPresenterMembersInjector;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.cydavio.oneps.user.ui.fragment.DownloadFragment;
import com.cydavio.oneps.user.ui.fragment.DownloadFragmentInjector;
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

public final class DownloadComponentImpl implements DownloadFragmentComponent
{
    /**
     * Kept as a field because injectPresenter reads the error handler and the Application from it
     * on every injection.
     */
    private final AppComponent appComponent;

    /**
     * Unscoped, but reached only through the DoubleCheck model provider, so it is read when the
     * model is first created.
     */
    private Provider<IRepositoryManager> managerProvider;

    private Provider<DownloadModel> downloadModelProvider;

    /**
     * Built by DownloadViewProvider from the module alone; passed as the presenter's second
     * constructor argument.
     */
    private Provider<DownloadViewContract> downloadContractProvider;

    /**
     * Built by DownloadContractProvider from the module and the model; passed as the presenter's
     * first constructor argument.
     */
    private Provider<WallpaperListContract> wallpaperContractProvider;

    private Provider<List<Wallpaper>> wallpapersProvider;

    private Provider<DownloadAdapter> adapterProvider;

    private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

    private Provider<RxPermissions> permissionsProvider;

    private DownloadComponentImpl(DownloadModule downloadModule, AppComponent appComponent)
    {
        this.appComponent = appComponent;
        initialize(downloadModule, appComponent);
    }

    public static DownloadComponentBuilder builder()
    {
        return new DownloadComponentBuilder();
    }

    private DownloadPresenter injectPresenter(DownloadPresenter instance)
    {
        // Presenter members are set after construction. If appComponent.rxErrorHandler() or appComponent.application()
        // returns null, checkNotNull throws a NullPointerException with this message.
        DownloadPresenterMembersInjector.injectErrorHandler(instance,
                Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        // Adapter and list come from scoped providers, so the presenter receives the very
        // instances that injectFragment later gives the fragment.
        DownloadPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
        DownloadPresenterMembersInjector.injectWallpapers(instance, wallpapersProvider.get());
        DownloadPresenterMembersInjector.injectApplication(instance,
                Preconditions.checkNotNull(appComponent.application(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private void initialize(DownloadModule downloadModule, AppComponent appComponent)
    {
        // Order matters: each provider must be assigned before it is passed to a factory that
        // needs it, for example the model before the contract and the list before the adapter.
        this.managerProvider = new RepositoryManagerProvider(appComponent);

        this.downloadModelProvider = DoubleCheck.provider(DownloadModelFactory.create(managerProvider));

        this.wallpaperContractProvider = DoubleCheck.provider(
                DownloadContractProvider.create(downloadModule, downloadModelProvider));

        this.downloadContractProvider = DoubleCheck.provider(DownloadViewProvider.create(downloadModule));

        // The single list built here is handed both to the adapter factory below and to the
        // presenter.
        this.wallpapersProvider = DoubleCheck.provider(WallpaperListProvider.create(downloadModule));

        this.adapterProvider = DoubleCheck.provider(DownloadAdapterProvider.create(downloadModule, wallpapersProvider));

        this.layoutManagerProvider = DoubleCheck.provider(LayoutManagerProvider.create(downloadModule));

        this.permissionsProvider = DoubleCheck.provider(DownloadRxPermissionsProvider.create(downloadModule));
    }

    /**
     * Not scoped: each call builds a new presenter from the two scoped contract instances, then
     * sets its fields.
     */
    private DownloadPresenter createPresenter()
    {
        return injectPresenter(DownloadPresenterFactory.newInstance(wallpaperContractProvider.get(), downloadContractProvider.get()));
    }

    private DownloadFragment injectFragment(DownloadFragment instance)
    {
        // The presenter is created here, so injecting the same fragment twice gives it a second
        // presenter; each injection also gets a new FragmentDelegate.
        BaseFragment_MembersInjector.injectMPresenter(instance, createPresenter());
        FragmentDelegateInjector.setDelegate(instance, new FragmentDelegate());
        DownloadFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
        DownloadFragmentInjector.setAdapter(instance, adapterProvider.get());
        DownloadFragmentInjector.setPermissions(instance, permissionsProvider.get());
        return instance;
    }

    @Override
    public void injectDownloadFragment(DownloadFragment downloadFragment)
    {
        injectFragment(downloadFragment);
    }

    /**
     * Reads appComponent.repositoryManager() on every get() and throws if it returns null.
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
     * Both setters reject null at once, and build throws if either was never called.
     */
    public static final class DownloadComponentBuilder
    {
        private DownloadModule downloadModule;

        private AppComponent appComponent;

        private DownloadComponentBuilder()
        {
        }

        public DownloadComponentBuilder downloadModule(DownloadModule downloadModule)
        {
            this.downloadModule = Preconditions.checkNotNull(downloadModule);
            return this;
        }

        public DownloadComponentBuilder appComponent(AppComponent appComponent)
        {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Each build returns a new component with its own set of scoped instances.
         */
        public DownloadFragmentComponent build()
        {
            Preconditions.checkBuilderRequirement(downloadModule, DownloadModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DownloadComponentImpl(downloadModule, appComponent);
        }
    }
}

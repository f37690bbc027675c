/*
 * Wires the dependency graph for a UserActivity. A builder collects the view contract and the
 * application component, and the constructor turns them into a chain of providers.
 * injectUserActivity then pulls the presenter, permissions helper, layout manager and adapter out
 * of that chain and into the activity. Application-wide services are read from AppComponent on
 * every request. The model, list, adapter, presenter, permissions helper and layout manager are
 * each built once per component instance and reused.
 */
package com.cydavio.oneps.user.component;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.di.module.LayoutManagerFactory;
import com.cydavio.oneps.user.di.module.RxPermissionsFactory;
import com.cydavio.oneps.user.di.module.UserAdapterFactory;
import com.cydavio.oneps.user.di.module.UserListFactory;
import com.cydavio.oneps.user.model.UserModel;
import com.cydavio.oneps.user.model.UserModelFactory;
import com.cydavio.oneps.user.model.model.User;
import com.cydavio.oneps.user.presenter.UserPresenter;
import com.cydavio.oneps.user.presenter.UserPresenterFactory;
import com.cydavio.oneps.user.ui.activity.UserActivity;
import com.cydavio.oneps.user.ui.activity.UserActivityInjector;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserComponentImpl implements UserActivityComponent {
  private Provider<IRepositoryManager> repositoryManagerProvider;

  private Provider<PermissionViewContract> userContractProvider;

  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<UserModel> userModelProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<Application> applicationProvider;

  /**
   * Cached, so the adapter and the presenter built from it hold the same list instance.
   */
  private Provider<List<User>> listProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  private Provider<UserPresenter> presenterProvider;

  private Provider<RxPermissions> rxPermissionsProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Private, so instances come only from the builder, which has already checked that both
   * arguments are set.
   */
  private UserComponentImpl(AppComponent appComponentParam, PermissionViewContract userModuleParam) {

    initialize(appComponentParam, userModuleParam);
  }

  public static UserActivityComponent.UserComponentBuilder builder() {
    return new UserComponentBuilder();
  }

  /**
   * Assignment order matters because each factory captures the provider references it is given
   * when it is created. A provider field must be set before any factory that depends on it;
   * creating the factory first would capture null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final PermissionViewContract userModuleParam) {

    this.repositoryManagerProvider = new UserComponentImpl.RepositoryManagerProvider(appComponentParam);

    // DoubleCheck makes get() build the model once and return that same instance on later calls
    // for this component.
    this.userModelProvider =
            DoubleCheck.provider(
                    UserModelFactory.create(repositoryManagerProvider));

    // InstanceFactory returns the contract object the builder received on every call.
    this.userContractProvider =
            InstanceFactory.create(
                    userModuleParam);

    // Not cached: each get() asks AppComponent again and throws NullPointerException if it answers
    // null.
    this.rxErrorHandlerProvider =
            new UserComponentImpl.RxErrorHandlerProvider(appComponentParam);

    this.appManagerProvider = new UserComponentImpl.AppManagerProvider(appComponentParam);

    this.applicationProvider = new UserComponentImpl.ApplicationProvider(appComponentParam);

    this.listProvider =
            DoubleCheck.provider(
                    UserListFactory.create());

    this.adapterProvider = DoubleCheck.provider(UserAdapterFactory.create(

        listProvider));

    // The presenter is built from the same cached list and adapter providers, so it holds the very
    // list and adapter instances the activity is later given.
    this.presenterProvider =
            DoubleCheck.provider(
                    UserPresenterFactory.create(

                            (Provider) userModelProvider,
                            userContractProvider,
                            rxErrorHandlerProvider,
                            appManagerProvider,
                            applicationProvider,
                            listProvider,
                            adapterProvider));

    // The permissions helper and the layout manager are both derived from the view contract and
    // cached, so repeated injections through one component reuse them.
    this.rxPermissionsProvider = DoubleCheck.provider(RxPermissionsFactory.create(userContractProvider));

    this.layoutManagerProvider = DoubleCheck.provider(LayoutManagerFactory.create(userContractProvider));
  }

  @Override
  public void injectUserActivity(UserActivity activity) {
    injectUserActivity2(activity);
  }

  /**
   * Each get() here returns a cached instance, so injecting twice through one component hands the
   * activity the same presenter, helper, layout manager and adapter.
   */
  private UserActivity injectUserActivity2(UserActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    UserActivityInjector.setRxPermissions(instance, rxPermissionsProvider.get());
    UserActivityInjector.setLayoutManager(instance, layoutManagerProvider.get());
    UserActivityInjector.setAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. The setters reject null immediately, and build() rejects any
   * input that was never set.
   */
  private static final class UserComponentBuilder implements UserActivityComponent.UserComponentBuilder {
    private PermissionViewContract userModule;

    private AppComponent appComponent;
    
    @Override
    public UserComponentBuilder userModule(PermissionViewContract module) {
      this.userModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public UserComponentBuilder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public UserActivityComponent build() {
      // Throws IllegalStateException naming the missing type if its setter was never called.
      Preconditions.checkBuilderRequirement(userModule, PermissionViewContract.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new UserComponentImpl(appComponent, userModule);
    }
  }

  /**
   * Adapts one AppComponent accessor into an uncached Provider; the three nested classes below
   * follow the same pattern for their own accessor.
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

  private static class AppManagerProvider implements Provider<AppManager> {
    private final AppComponent appComponent;

    AppManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppManager get() {
      return Preconditions.checkNotNull(appComponent.appManager(), "Cannot return null from a non-@Nullable component method");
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

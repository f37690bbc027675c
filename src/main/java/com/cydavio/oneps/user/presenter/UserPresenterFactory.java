package com.cydavio.oneps.user.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import b.b.b_2;

import c.a.a_2;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.contract.UserListContract;
import com.cydavio.oneps.user.model.model.User;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserPresenterFactory implements b_2<UserPresenter> {
  private final a_2<UserListContract> modelProvider;

  private final a_2<PermissionViewContract> viewProvider;

  private final a_2<RxErrorHandler> errorHandlerProvider;

  private final a_2<com.jess.arms.integration.g> appManagerProvider;

  private final a_2<Application> applicationProvider;

  private final a_2<List<User>> usersProvider;

  private final a_2<RecyclerView.Adapter> adapterProvider;

  public UserPresenterFactory(a_2<UserListContract> modelProvider,
      a_2<PermissionViewContract> viewProvider, a_2<RxErrorHandler> errorHandlerProvider,
      a_2<com.jess.arms.integration.g> appManagerProvider, a_2<Application> applicationProvider,
      a_2<List<User>> usersProvider, a_2<RecyclerView.Adapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.appManagerProvider = appManagerProvider;
    this.applicationProvider = applicationProvider;
    this.usersProvider = usersProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public UserPresenter get() {
    // Each call constructs a new presenter, then injects in this order. All five fields are set
    // before the instance is returned.
    UserPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    UserPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    UserPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    UserPresenterMembersInjector.injectUsers(instance, usersProvider.get());
    UserPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  // Static entry point with the same seven providers as the constructor.
  public static UserPresenterFactory create(
      a_2<UserListContract> modelProvider, a_2<PermissionViewContract> viewProvider,
      a_2<RxErrorHandler> errorHandlerProvider, a_2<com.jess.arms.integration.g> appManagerProvider,
      a_2<Application> applicationProvider, a_2<List<User>> usersProvider,
      a_2<RecyclerView.Adapter> adapterProvider) {
    return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider, usersProvider, adapterProvider);
  }

  // Constructs without injected fields, so mUsers, mAdapter and the rest stay null until injected.
  public static UserPresenter newInstance(UserListContract model,
      PermissionViewContract view) {
    return new UserPresenter(model, view);
  }
}

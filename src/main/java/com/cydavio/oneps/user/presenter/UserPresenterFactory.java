/*
 * Supplies UserPresenter instances from seven providers. get builds a new presenter from the user
 * list model and the permission view. It then sets the error handler, the app manager, the
 * application, the user list and the adapter through UserPresenterMembersInjector before returning
 * the presenter. The list and the adapter must be set before the first load, since loadUsers
 * writes to the list and notifies the adapter.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.contract.UserListContract;
import com.cydavio.oneps.user.model.model.User;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserPresenterFactory implements Factory<UserPresenter> {
  private final Provider<UserListContract> modelProvider;

  private final Provider<PermissionViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<com.jess.arms.integration.AppManager> appManagerProvider;

  private final Provider<Application> applicationProvider;

  // Its value becomes the list that loadUsers appends each page to.
  private final Provider<List<User>> usersProvider;

  // loadUsers reports insertions by their position in the user list, so the positions it sends
  // only make sense to an adapter that shows that same list.
  private final Provider<RecyclerView.Adapter> adapterProvider;

  public UserPresenterFactory(Provider<UserListContract> modelProvider,
      Provider<PermissionViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider,
      Provider<com.jess.arms.integration.AppManager> appManagerProvider, Provider<Application> applicationProvider,
      Provider<List<User>> usersProvider, Provider<RecyclerView.Adapter> adapterProvider) {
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
    // The fields are filled right after construction; this does not trigger the ON_CREATE callback
    // that starts loading.
    UserPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    UserPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    UserPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    UserPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    UserPresenterMembersInjector.injectUsers(instance, usersProvider.get());
    UserPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  // Only stores the providers; none of them is called until get.
  public static UserPresenterFactory create(
      Provider<UserListContract> modelProvider, Provider<PermissionViewContract> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider, Provider<com.jess.arms.integration.AppManager> appManagerProvider,
      Provider<Application> applicationProvider, Provider<List<User>> usersProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new UserPresenterFactory(modelProvider, viewProvider, errorHandlerProvider, appManagerProvider, applicationProvider, usersProvider, adapterProvider);
  }

  public static UserPresenter newInstance(UserListContract model,
      PermissionViewContract view) {
    return new UserPresenter(model, view);
  }
}

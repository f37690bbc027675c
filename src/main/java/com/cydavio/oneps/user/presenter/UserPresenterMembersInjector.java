/*
 * Assigns single dependencies to the package-level fields of an existing UserPresenter: the
 * application, the adapter, the app manager, the user list and the error handler. Each must be set
 * before the presenter loads, because loadUsers and fetchUsers read the list, the adapter and the
 * handler directly.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.model.model.User;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserPresenterMembersInjector {
  public static void injectApplication(UserPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectAdapter(UserPresenter instance, RecyclerView.Adapter adapter) {
    instance.mAdapter = adapter;
  }

  public static void injectAppManager(UserPresenter instance, com.jess.arms.integration.AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void injectUsers(UserPresenter instance, List<User> users) {
    instance.mUsers = users;
  }

  public static void injectErrorHandler(UserPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}

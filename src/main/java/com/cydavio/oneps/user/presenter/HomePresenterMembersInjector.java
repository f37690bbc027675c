/*
 * Writes the application and the error handler into the matching fields of an existing
 * HomePresenter; each call overwrites the previous value.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomePresenterMembersInjector {
  public static void injectApplication(HomePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectErrorHandler(HomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}

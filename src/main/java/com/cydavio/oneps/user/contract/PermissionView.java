/*
 * View contract for list screens that need RxPermissions and an Activity. Implementers must supply
 * the loading and load-more indicators, and the refreshing calls default to the loading ones.
 */
package com.cydavio.oneps.user.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface PermissionView extends IView {
    RxPermissions getRxPermissions();

    void showLoading();

    void hideLoading();

    void startLoadMore();

    void endLoadMore();

    // The pull-to-refresh indicator is the one showLoading and hideLoading drive.
    default void showRefreshing() { showLoading(); }

    default void hideRefreshing() { hideLoading(); }

    Activity getActivity();
}

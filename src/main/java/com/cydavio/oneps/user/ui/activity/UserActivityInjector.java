package com.cydavio.oneps.user.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Writes UserActivity's package-private fields from outside the class. The adapter and layout
 * manager must be set before UserActivity.initData(Bundle) uses them.
 */
public final class UserActivityInjector {

    public static void setAdapter(UserActivity activity, RecyclerView.Adapter adapter) {
        activity.adapter = adapter;
    }

    public static void setLayoutManager(UserActivity activity, RecyclerView.LayoutManager layoutManager) {
        activity.layoutManager = layoutManager;
    }

    public static void setRxPermissions(UserActivity activity, RxPermissions rxPermissions) {
        activity.rxPermissions = rxPermissions;
    }
}

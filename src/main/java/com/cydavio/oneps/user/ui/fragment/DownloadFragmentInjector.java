/*
 * Static setters that write a DownloadFragment's layout manager, adapter and permission helper
 * straight into its fields. Each one overwrites the field with no checks, so a null argument
 * simply clears it.
 */
package com.cydavio.oneps.user.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

public final class DownloadFragmentInjector {
    public DownloadFragmentInjector() {
    }

    public static void setLayoutManager(DownloadFragment injectTarget, RecyclerView.LayoutManager layoutManager) {
        injectTarget.layoutManager = layoutManager;
    }

    public static void setAdapter(DownloadFragment injectTarget, DownloadAdapter adapter) {
        injectTarget.adapter = adapter;
    }

    public static void setPermissions(DownloadFragment injectTarget, RxPermissions permissions) {
        injectTarget.rxPermissions = permissions;
    }
}

/*
 * View contract for the download screen: it exposes its RxPermissions and the fragment itself, and
 * maps finishRefresh onto hideLoading.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.ui.fragment.DownloadFragment;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface DownloadView extends IView {

    RxPermissions getRxPermissions();
    DownloadFragment getDownloadFragment();

    // Ending the refresh is the fragment's hideLoading().
    default void finishRefresh() { hideLoading(); }
}

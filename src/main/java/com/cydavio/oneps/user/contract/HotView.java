/*
 * View contract for the hot screen: it exposes RxPermissions and the fragment, asks the view to
 * refreshData, and ends a refresh through hideLoading.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.ui.fragment.HotFragment;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface HotView extends IView {

    RxPermissions getRxPermissions();

    void refreshData();

    // Ending the refresh is the fragment's hideLoading().
    default void finishRefresh() { hideLoading(); }

    HotFragment getHotFragment();
}

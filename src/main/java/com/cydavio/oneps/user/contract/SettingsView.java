/*
 * View contract for the settings screen, exposing its banner pager of Banner items and the
 * SettingsFragment itself.
 */
package com.cydavio.oneps.user.contract;

import com.cydavio.oneps.user.model.model.Banner;
import com.cydavio.oneps.user.ui.fragment.SettingsFragment;
import com.jess.arms.mvp.IView;
import com.zhpan.bannerview.BannerViewPager;

public interface SettingsView extends IView {

    BannerViewPager<Banner> getBannerView();

    SettingsFragment getSettingsFragment();
}

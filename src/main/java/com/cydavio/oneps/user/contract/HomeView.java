/*
 * View contract for the home screen, handing the presenter the RxPermissions instance, the
 * HomeFragment itself, and its MagicIndicator and ViewPager widgets.
 */
package com.cydavio.oneps.user.contract;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.user.ui.fragment.HomeFragment;
import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import net.lucode.hackware.magicindicator.MagicIndicator;

public interface HomeView extends IView {
    RxPermissions getRxPermissions();

    HomeFragment getHomeFragment();

    MagicIndicator getMagicIndicator();

    ViewPager getViewPager();
}

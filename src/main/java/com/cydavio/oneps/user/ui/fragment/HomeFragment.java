/*
 * Hosts the wallpaper-channel pager with its tab indicator, plus a network-error overlay that has
 * a retry button. Once the presenter exists, lazyLoadData asks it for channels. getMagicIndicator
 * and getViewPager expose the indicator and pager through the contract, and showContent and
 * showEmpty toggle the overlay. A "refreshEvent" whose refresh flag is set, such as the one
 * SettingsFragment posts when its r18CheckBox changes, requests channels again. Each time the page
 * becomes visible, a "HOME" real-show event is reported.
 */
package com.cydavio.oneps.user.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.component.HomeComponentImpl;
import com.cydavio.oneps.user.contract.HomeViewContract;
import com.cydavio.oneps.user.di.module.HomeModule;
import com.cydavio.oneps.user.model.model.HomeRefreshEvent;
import com.cydavio.oneps.user.presenter.HomePresenter;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.simple.eventbus.Subscriber;

import javax.inject.Inject;

public class HomeFragment extends BaseLazyLoadFragment<HomePresenter> implements HomeViewContract {

    /**
     * Exposed through getRxPermissions for the contract; nothing in this class uses it directly.
     */
    @Inject
    RxPermissions rxPermissions;

    private MagicIndicator indicator;
    private ViewPager viewPager;
    private RelativeLayout errorView;
    private TextView refreshButton;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Unlike the other fragments here, the module receives only the fragment and not mContext.
        HomeComponentImpl
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .injectHomeFragment(this);
    }

    @Override
    public HomeFragment getHomeFragment() {
        return this;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        indicator = root.findViewById(R.id.homeWallpaperTypeIndicator);
        viewPager = root.findViewById(R.id.homeWallpaperViewPager);
        errorView = root.findViewById(R.id.rlNetErrorView);
        refreshButton = root.findViewById(R.id.tvRefresh);

        return root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the error view takes the same path as lazyLoadData(), which only
                // asks for channels once a presenter exists.
                lazyLoadData();
            }
        });
    }

    @Override
    protected void lazyLoadData() {

        // A lazy load that runs before injection has provided the presenter is skipped, and so is
        // a retry tap in that state.
        if (mPresenter != null) {
            mPresenter.requestChannels();
        }
    }


    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void hideLoading() {
        // Delegates to the contract's default, since the fragment has no loading indicator of its
        // own.
        HomeViewContract.super.hideLoading();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        HomeViewContract.super.killMyself();
    }

    @Override
    public MagicIndicator getMagicIndicator() {
        return indicator;
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    public void showContent() {
        // Hides the overlay only when it is visible, so calling this repeatedly after a successful
        // load does nothing.
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void showEmpty() {
        // The overlay covers the pager until showContent runs; its refresh button reruns
        // lazyLoadData.
        errorView.setVisibility(View.VISIBLE);
    }

    @Subscriber(tag = "refreshEvent")
    public void receiveEvent(HomeRefreshEvent event) {
        // Events with the flag unset are ignored, as are events that arrive before the presenter
        // exists.
        if (event.isRefresh() && mPresenter != null) {
            mPresenter.requestChannels();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reported on every switch to visible, even before the first lazy load, unlike
        // HotFragment, which waits for its lazyLoaded flag.
        if (isVisibleToUser) {
            AnalyticsEvents.INSTANCE.reportRealShow("HOME", null);
        }
    }
}

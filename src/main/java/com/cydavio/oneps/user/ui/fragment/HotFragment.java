/*
 * Shows the hot wallpaper feed in a vertical-style ViewPager2 with pull-to-refresh and load-more,
 * and asks the presenter for pages by pageIndex. A pull resets pageIndex to 0 and requests a
 * refresh. Load-more, whether from dragging up or from selecting the third page from the end,
 * requests the current index without a reset. nextPage, finishNoMore and refreshData advance the
 * index, switch load-more on or off, and close the footer. The injected wallpapers list is patched
 * in place by "hotRefreshEvent" with a local file path.
 */
package com.cydavio.oneps.user.ui.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.component.HotComponentImpl;
import com.cydavio.oneps.user.contract.HotViewContract;
import com.cydavio.oneps.user.di.module.HotModule;
import com.cydavio.oneps.user.model.model.HotRefreshEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.presenter.HotPresenter;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;
import com.cydavio.oneps.utils.DialogHelper;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import javax.inject.Inject;

public class HotFragment extends BaseLazyLoadFragment<HotPresenter> implements HotViewContract {

    @Inject
    RxPermissions rxPermissions;
    @Inject
    ViewPager2FragmentAdapter pagerAdapter;

    private SmartRefreshLayout refreshLayout;
    private ViewPager2 viewPager2;

    private FileDownloader wallpaperHelper;
    /**
     * The page sent to loadPage; a pull sets it back to 0, and only nextPage increases it.
     */
    private int pageIndex = 0;

    /**
     * Injected list that receiveEvent edits entry by entry; this class never replaces or resizes
     * it.
     */
    @Inject
    List<Wallpaper> wallpapers;
    /**
     * Stays false until the first lazy load. That load reports the first showing itself, so
     * setUserVisibleHint reports only later visibility changes and the first one is not counted
     * twice.
     */
    private boolean lazyLoaded = false;
    /**
     * Set by finishNoMore and cleared by nextPage; while true, the near-end prefetch in
     * onPageSelected does nothing.
     */
    private boolean noMoreData = false;

    public static HotFragment newInstance() {
        HotFragment fragment = new HotFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        HotComponentImpl
                .builder()
                .appComponent(appComponent)
                .hotModule(new HotModule(this, mContext))
                .build()
                .injectHotFragment(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_hot, container, false);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        viewPager2 = root.findViewById(R.id.viewPager2);
        // With overscroll drag and auto load-more off, load-more fires only on an explicit upward
        // drag or from the page-change callback.
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);
        // The guide flag is read with default -1, so the dialog shows the first time a view is
        // built with no stored value and never again once 1 is written.
        int openHotGuide = MmkvStore.multiProcessMmkv.decodeInt("sfShowHotGuide", -1);
        if (openHotGuide == -1) {
            DialogHelper.showHotGuideDialog(mContext);
            MmkvStore.multiProcessMmkv.encode("sfShowHotGuide", 1);
        }
        return root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Created here and disposed in onDestroy, so onDestroy relies on initData having run.
        wallpaperHelper = new FileDownloader(mContext);
        setupRefresh();
        viewPager2.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive, so nearby wallpapers stay built
        // while swiping.
        viewPager2.setOffscreenPageLimit(3); //显式的设置展示的页面限制
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Prefetch fires only on an exact match: with 20 items, selecting position 17
                // loads the next page, while positions 16 or 18 do not.
                if (position == pagerAdapter.getItemCount() - 3 && !noMoreData) {
                    loadWallpapers(false);
                }
            }
        });

    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The index is reset before the request, so a refresh always asks for page 0
                // whatever page was reached before.
                pageIndex = 0;
                loadWallpapers(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //上拉加载更多
                loadWallpapers(false);
            }
        });
    }

    private void loadWallpapers(boolean isRefresh) {
        if (mPresenter != null) {
            // Before injection mPresenter is null and no request is made, and the refresh header
            // then stays open.
            mPresenter.loadPage(isRefresh, pageIndex);
        }
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void hideLoading() {
        // Closes only the refresh header; the load-more footer is closed separately by
        // refreshData.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void killMyself() {
        HotViewContract.super.killMyself();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wallpaperHelper.dispose();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestPhonePermissions() {
        List<String> permissions = new ArrayList<>();
        if (mContext.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            requestPermissions(permissionArray, 1024);
        }
    }

    @Override
    protected void lazyLoadData() {
        timber.log.Timber.tag("1PS").d("---lazy---");
        lazyLoaded = true;
        AnalyticsEvents.INSTANCE.reportRealShow("HOT", null);
        // autoRefresh fires onRefresh, so the first load resets pageIndex to 0 and calls
        // loadWallpapers(true).
        refreshLayout.autoRefresh();
    }

    @Override
    public HotFragment getHotFragment() {
        return this;
    }


    @Override
    public void refreshData() {
        // Closes the load-more footer; it does not touch the pull header.
        refreshLayout.finishLoadMore();
    }

    public void finishNoMore() {
        // Turns off drag-to-load and sets the flag that blocks the near-end prefetch.
        refreshLayout.setEnableLoadMore(false);
        noMoreData = true;
    }

    @Subscriber(tag = "hotRefreshEvent")
    public void receiveEvent(HotRefreshEvent event) {
        timber.log.Timber.tag("1PS").d(HotFragment.class.getName() + "---" + event.getPosition() + "--" + event.getLocalPath());
        // A position that the list no longer holds changes nothing.
        if (event.getPosition() < wallpapers.size()) wallpapers.get(event.getPosition()).setLocalPath(event.getLocalPath());

    }

    /**
     * The pager is the only content view, so there is no other state to leave.
     */
    public void showContent() {
    }

    public void nextPage() {
        // Each call moves the next load-more one page on: starting from 0, one call makes it
        // request page 1. It also reopens load-more if finishNoMore had closed it.
        pageIndex += 1;
        refreshLayout.setEnableLoadMore(true);
        noMoreData = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only changes after the first lazy load are reported, as explained at lazyLoaded.
        if (lazyLoaded && isVisibleToUser) {
            AnalyticsEvents.INSTANCE.reportRealShow("HOT", null);
        }
    }
}

/*
 * Loads one channel's wallpapers page by page through WallpaperPresenter and shows them with
 * WallpaperAdapter. The arguments give channel name, page type and channel id;
 * setupFragmentComponent passes the type and id into WallpaperModule, and injection fills the
 * permission helper, adapter and error handler. Pull-to-refresh resets page to 1, while pull-up
 * and the scroll listener advance it, and all three go through requestWallpapers. Results come
 * back through setLoadMoreEnabled, refreshData and hideRefreshing. Item clicks hand the downloader
 * to the adapter to fetch that wallpaper.
 */
package com.cydavio.oneps.user.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.WallpaperViewContract;
import com.cydavio.oneps.user.component.WallpaperComponentImpl;
import com.cydavio.oneps.user.di.module.WallpaperModule;
import com.cydavio.oneps.user.model.model.WallpaperRefreshEvent;
import com.cydavio.oneps.user.presenter.WallpaperPresenter;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.cydavio.oneps.widget.GridSpacingItemDecoration;
import com.cydavio.oneps.widget.XGridLayoutManager;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.di.component.AppComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.Subscriber;

/**
 * Shows one channel's wallpapers in a two-column grid with pull-to-refresh and paging. The first
 * refresh waits until lazyLoadData() runs.
 */
public class WallpaperFragment extends BaseLazyLoadFragment<WallpaperPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, WallpaperViewContract {
    /**
     * Handed out through getRxPermissions.
     */
    @Inject
    RxPermissions permissions;
    @Inject
    WallpaperAdapter adapter;
    @Inject
    RxErrorHandler errorHandler;
    /**
     * Page number for the next request. Refresh sets it to 1, and each load-more increments it
     * before requesting.
     */
    private int page = 1;
    private long channelId;
    private String channelName;
    private int pageType;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FileDownloader downloader;
    /**
     * Gate for the scroll-based load-more. setLoadMoreEnabled sets it together with the refresh
     * layout's own load-more switch.
     */
    private boolean hasMore = true;
    /**
     * False until lazyLoadData runs, and never reset after that.
     */
    private boolean lazyLoaded;

    /**
     * The keys written here are the ones onCreate reads back.
     */
    public static WallpaperFragment newInstance(String channelName, int pageType, long channelId) {
        WallpaperFragment fragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wallpaperPageChannelNAME", channelName);
        bundle.putInt("wallpaperPageType", pageType);
        bundle.putLong("wallpaperPageChannelId", channelId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The request is silently skipped while mPresenter is null.
     */
    private void requestWallpapers(boolean isRefresh) {
        // page is read at call time, so every caller updates it before calling.
        if (mPresenter != null) {
            mPresenter.fetchWallpapers(isRefresh, page, pageType, channelId);
        }
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        refreshLayout = root.findViewById(R.id.refreshLayout);
        recyclerView = root.findViewById(R.id.rvWallpaper);
        return root;
    }

    @Override
    protected void lazyLoadData() {
        timber.log.Timber.tag("1PS").d("---lazy---");
        lazyLoaded = true;
        AnalyticsEvents.INSTANCE.reportRealShow("MORE_" + channelName, null);
        // autoRefresh plays the pull-down animation and fires the layout's onRefresh listener,
        // which sets page to 1 and requests the first page.
        refreshLayout.autoRefresh();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return permissions;
    }

    /**
     * Needs refreshLayout and recyclerView, which initView has already looked up.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        downloader = new FileDownloader(mContext);
        setupRecycler();
    }

    private void setupRecycler() {
        // 加入列表间隔线
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ArmsUtils.getDimens(mContext, R.dimen.dp12), false, false));
        // Two columns, matching the span count given to the spacing decoration above.
        XGridLayoutManager layoutManager = new XGridLayoutManager(mContext, 2);
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // When the wallpaper list is empty, each item spans the full row, so whatever
                // shows then fills the width; otherwise every item takes one column. For example,
                // with 0 wallpapers position 0 gets span 2, and with 10 each gets span 1.
                return adapter.getWallpapers().size() == 0 ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            adapter.downloadWallpaper(view, downloader, position);
        });
        // Pull-down restarts from page 1 and pull-up moves to the next page. The same counter is
        // shared with the scroll listener below.
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                page = 1;
                requestWallpapers(true);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                page++;
                requestWallpapers(false);
            }
        });

        // 加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On each scroll state change, loadMoreIfNeeded receives the argument 6 and
                // hasMore, and calls back to advance page and request it.
                WallpaperUtils.loadMoreIfNeeded(recyclerView, 6, hasMore, new WallpaperUtils.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        page++;
                        requestWallpapers(false);
                    }
                });
            }
        });
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        WallpaperComponentImpl.builder().appComponent(appComponent)
                .wallpaperModule(new WallpaperModule(this, getActivity(), pageType, channelId))
                .build().injectWallpaperFragment(this);
    }

    /**
     * Switches both load-more paths together: the scroll trigger through hasMore and the pull-up
     * gesture through the layout.
     */
    public void setLoadMoreEnabled(boolean isEnabled) {
        this.hasMore = isEnabled;
        refreshLayout.setEnableLoadMore(isEnabled);
    }

    /**
     * Only ends the load-more animation; the list contents are updated elsewhere.
     */
    @Override
    public void refreshData() {
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMessage(@NonNull String msg) {
        ArmsUtils.snackbarText(msg);
    }

    @Override
    public WallpaperFragment getWallpaperFragment() {
        return this;
    }

    @Override
    public void hideRefreshing() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            channelName = arguments.getString("wallpaperPageChannelNAME");
            pageType = arguments.getInt("wallpaperPageType");
            channelId = arguments.getLong("wallpaperPageChannelId");
        }
    }

    /**
     * Adapter holders are released before super.onDestroy, and the downloader is disposed after
     * it.
     */
    @Override
    public void onDestroy() {
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
        downloader.dispose();
    }

    @Override
    public void onRefresh() {
        requestWallpapers(true);
    }

    @Override
    public void killMyself() {
        WallpaperViewContract.super.killMyself();
    }

    /**
     * Only the fragment whose channelId matches reacts, starting an animated refresh that reloads
     * from page 1.
     */
    @Subscriber(tag = "wallpaperRefreshEvent")
    public void receiveEvent(WallpaperRefreshEvent event) {
        if (event.getWallpaperChannelId() == channelId) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeat views are reported only after the lazy load, since lazyLoadData() reports the
        // first one itself.
        if (lazyLoaded && isVisibleToUser) AnalyticsEvents.INSTANCE.reportRealShow("MORE_" + channelName, null);
    }
}

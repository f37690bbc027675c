/*
 * Shows locally saved wallpapers in a three-column grid that the user refreshes by pulling down.
 * Injection in setupFragmentComponent fills the adapter and layout manager, and initData then
 * binds them to the views found in initView. Every reload goes through the presenter's
 * storage-permission request, whether it comes from the first lazy load, a pull, or an
 * "updateLocalWallpaper" event. hideLoading then closes the refresh header. A tap opens a
 * wallpaper through the presenter, and a long press offers set or delete, with delete confirmed in
 * a second dialog.
 */
package com.cydavio.oneps.user.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.component.DownloadComponentImpl;
import com.cydavio.oneps.user.contract.DownloadViewContract;
import com.cydavio.oneps.user.di.module.DownloadModule;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.presenter.DownloadPresenter;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.cydavio.oneps.utils.DialogHelper;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.widget.GridSpacingItemDecoration;
import com.jess.arms.base.BaseLazyLoadFragment;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.simple.eventbus.Subscriber;

import javax.inject.Inject;

public class DownloadFragment extends BaseLazyLoadFragment<DownloadPresenter> implements DownloadViewContract {

    /**
     * Handed out through getRxPermissions so the storage permission request can be made against
     * this fragment.
     */
    @Inject
    RxPermissions rxPermissions;
    @Inject
    DownloadAdapter adapter;
    /**
     * Installed by ArmsUtils.configRecyclerView in setupListeners, before the adapter is attached.
     */
    @Inject
    RecyclerView.LayoutManager layoutManager;


    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    public static DownloadFragment newInstance() {
        DownloadFragment fragment = new DownloadFragment();
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The module gets this fragment as its view plus mContext, and injection fills the three
        // @Inject fields, which initData and showGuide then read.
        DownloadComponentImpl
                .builder()
                .appComponent(appComponent)
                .downloadModule(new DownloadModule(this, mContext))
                .build()
                .injectDownloadFragment(this);
    }

    @Override
    public DownloadFragment getDownloadFragment() {
        return this;
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_download, container, false);
        recyclerView = root.findViewById(R.id.rvDownload);
        refreshLayout = root.findViewById(R.id.downloadRefreshLayout);
        return root;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // setupListeners runs first because it also installs the layout manager and item
        // decoration, so the grid is configured before the adapter delivers items.
        setupListeners();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloading is routed through the presenter's storage permission request rather than a direct
     * query; before injection mPresenter can be null and the call is skipped.
     */
    private void refreshData(){
        if (mPresenter != null) {
            mPresenter.requestStoragePermission();
        }
    }

    private void setupListeners() {
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);

        // The dp1 dimension is used as the gap between cells, and includeEdge true also puts it on
        // the outer edges of the grid.
        int spanCount = 3; // 3 columns
        int spacing = ArmsUtils.getDimens(mContext, R.dimen.dp1);
        boolean includeEdge = true;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(
                spanCount, spacing, includeEdge, false
        ));
        adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click that arrives after the fragment is detached finds no activity and is
                // dropped instead of reaching the presenter.
                if (getActivity() != null) {
                    mPresenter.openWallpaper(getActivity(), position);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        adapter.setOnItemLongClickListener(new DownloadAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                // The wallpaper is looked up once at long-press time and captured, so the later
                // delete confirmation acts on this same object.
                Wallpaper wallpaper = adapter.getWallpapers().get(position);
                AnalyticsEvents.INSTANCE.reportLongClick(wallpaper.getId());
                DialogHelper.showWallpaperLongClickDialog(mContext, new DialogHelper.WallpaperLongClickListener() {
                    @Override
                    public void onSetAsWallpaper() {
                        if (getActivity() != null) {
                            mPresenter.openWallpaper(getActivity(), position);
                        }
                    }

                    @Override
                    public void delete() {
                        DialogHelper.showConfirmDialog(mContext, ArmsUtils.getString(mContext, R.string.delete_theme_title), ArmsUtils.getString(mContext, R.string.delete_theme_msg), "", "", new DialogHelper.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Both the analytics report and the deletion happen only on
                                // confirm; cancelling leaves everything untouched.
                                AnalyticsEvents.INSTANCE.reportDelete(wallpaper.getId());
                                mPresenter.deleteWallpaper(wallpaper);
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    protected void lazyLoadData() {
        timber.log.Timber.tag("1PS").d("---lazy---");
        // autoRefresh shows the header and fires the OnRefreshListener, so the first lazy load
        // takes the same refreshData path as a manual pull.
        refreshLayout.autoRefresh();
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void hideLoading() {
        // Closes the pull header, whether it was opened by autoRefresh or by the user.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void killMyself() {
        DownloadViewContract.super.killMyself();
    }

    @Override
    public void onDestroy() {
        // Holders are released before super.onDestroy, while recyclerView still refers to the view
        // built in initView.
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible is one of the two triggers for the one-time guide.
            showGuide();
        }
    }

    public void showGuide() {
        // The guide needs the page visible, the adapter injected and at least one wallpaper. The
        // flag is read with default -1, so on a fresh store -1 leads to writing 1 and then showing
        // the dialog, and every later call reads 1 and skips it.
        if (getUserVisibleHint() && adapter != null && adapter.getWallpapers().size() > 0) {
            int openDowningGuide = MmkvStore.multiProcessMmkv.decodeInt("sfShowDownGuide", -1);
            if (openDowningGuide == -1) {
                MmkvStore.multiProcessMmkv.encode("sfShowDownGuide", 1);
                DialogHelper.showDownGuideDialog(mContext);
            }
        }

    }


    /**
     * The event's content is not used; any post with this tag reloads the list.
     */
    @Subscriber(tag = "updateLocalWallpaper")
    public void receiveEvent(PreviewPlaceholder event) {
        refreshData();
    }
}

/*
 * Presenter for a paged wallpaper feed. Once storage permission is granted, it requests one page,
 * retrying failures, and fills the wallpapers list whose changes are reported to the ViewPager2
 * adapter. Before insertion, each record that has no local path is looked up in the multi-process
 * MMKV store under its id. A non-empty stored value gives the record papersDir plus id as its
 * path; this is the same key DownloadPresenter clears on delete. A refresh clears and redraws the
 * list, a later page notifies only its inserted range, and an empty page tells the fragment there
 * is no more.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;
import android.text.TextUtils;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.HotViewContract;
import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.model.model.PageData;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.PermissionUtil;
import com.jess.arms.utils.RxLifecycleUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class HotPresenter extends BasePresenter<WallpaperPageContract, HotViewContract> {

    RxErrorHandler errorHandler;
    Application application;
    ViewPager2FragmentAdapter adapter;
    /**
     * Changed in place. fetchPage reads its size before appending, which gives the insert
     * position.
     */
    List<Wallpaper> wallpapers;

    public HotPresenter(WallpaperPageContract model, HotViewContract view) {
        super(model, view);
    }

    /**
     * isRefresh chooses between replacing and appending, and currentPage is passed straight to the
     * model.
     */
    private void fetchPage(boolean isRefresh, int currentPage) {
        // RetryWithDelay(3, 2) resubscribes after a failure, up to 3 retries with a 2 second delay
        // each, before the error reaches the subscriber.
        mModel.getWallpaperPage(currentPage)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after any outcome: a refresh ends with mRootView.finishRefresh(), a page
                    // load with mRootView.refreshData().
                    if (isRefresh) {
                        mRootView.finishRefresh();
                    } else {
                        mRootView.refreshData();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PageData<List<Wallpaper>>>>(errorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<PageData<List<Wallpaper>>> backContentPage) {
                        if (backContentPage.isSuccess()) {
                            PageData<List<Wallpaper>> pageData = backContentPage.getData();
                            // The list is cleared only after a successful response, so a failed
                            // refresh keeps the old items.
                            if (isRefresh) {
                                wallpapers.clear();
                            }
                            // startIndex is taken after any clear and before addAll. Example: with
                            // 20 items and a page of 10, the insertion is reported at 20 with
                            // count 10.
                            int startIndex = wallpapers.size();
                            List<Wallpaper> records = pageData.getRecords();
                            if (records != null && records.size() > 0) {
                                // Mark wallpapers that were already downloaded with their local path
                                for (Wallpaper wallpaper : records) {
                                    // Records that already carry a path are left unchanged.
                                    if (TextUtils.isEmpty(wallpaper.getLocalPath())) {
                                        // The MMKV key used below is file.getName(), the last
                                        // segment of papersDir plus id.
                                        String path = StoragePaths.papersDir + wallpaper.getId();
                                        final File file = new File(path);
                                        // A non-empty stored value marks the item as downloaded.
                                        // DownloadPresenter writes an empty string on delete, so
                                        // this check then fails.
                                        if (!TextUtils.isEmpty(MmkvStore.multiProcessMmkv.decodeString(file.getName()))) {
                                            wallpaper.setLocalPath(path);
                                        }
                                    }
                                }
                                wallpapers.addAll(records);
                                if (isRefresh) {
                                    // A refresh replaced the whole list and needs a full redraw;
                                    // an appended page reports only its new range.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.notifyItemRangeInserted(startIndex, records.size());
                                }
                                // The fragment moves to the next page only after a non-empty page.
                                mRootView.getHotFragment().nextPage();
                            } else {
                                // An empty page ends paging; after a refresh the cleared list is
                                // shown empty.
                                if (isRefresh) adapter.notifyDataSetChanged();
                                mRootView.getHotFragment().finishNoMore();
                            }
                        } else {
                            // On a failed response only the message is shown and the list is
                            // unchanged; doFinally still ends the refresh or the load.
                            mRootView.showMessage(backContentPage.getMsg());
                        }
                    }
                });
    }

    /**
     * Public entry point. showContent runs right after fetchPage subscribes, before any result has
     * arrived.
     */
    public void loadPage(boolean isRefresh, int currentPage) {
        PermissionUtil.externalStorage(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                fetchPage(isRefresh, currentPage);
                mRootView.getHotFragment().showContent();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                mRootView.showMessage(ArmsUtils.getString(application, R.string.go_to_settings));
                // Both denial paths end the refresh indicator here, because fetchPage and its
                // doFinally never run.
                mRootView.finishRefresh();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {
                mRootView.showMessage(ArmsUtils.getString(application, R.string.request_permission_fail));
                mRootView.finishRefresh();
            }
        }, mRootView.getRxPermissions(), errorHandler);
    }

    /**
     * Drops the references to the adapter, the list and the handler after the base presenter's
     * teardown, so this presenter no longer holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        wallpapers = null;
        errorHandler = null;
    }
}

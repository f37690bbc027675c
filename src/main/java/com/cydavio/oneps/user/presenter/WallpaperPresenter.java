/*
 * Fetches pages of wallpapers for a given page number, page size and sid, appends them to an
 * injected list, and updates an injected adapter, including which empty-state type it shows.
 * fetchWallpapers asks for external storage permission first and calls loadWallpapers only when it
 * is granted. A refresh clears the list before adding the new page, while a load-more appends to
 * it. When the stream ends, the view either hides its refresh indicator or refreshes its data.
 * When nothing is shown, the adapter gets empty type 1 while loading, 2 when no records came back,
 * and 3 when the request failed.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.PagedWallpaperContract;
import com.cydavio.oneps.user.contract.WallpaperViewContract;
import com.cydavio.oneps.user.model.model.PageData;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class WallpaperPresenter extends BasePresenter<PagedWallpaperContract, WallpaperViewContract> {
    RxErrorHandler mErrorHandler;

    List<Wallpaper> mWallpapers;
    WallpaperAdapter mAdapter;
    Application mApplication;

    public WallpaperPresenter(PagedWallpaperContract model, WallpaperViewContract view) {
        super(model, view);
    }

    /**
     * pageNum, pageSize and sid are passed straight to the model; this method keeps no paging
     * state of its own, so the caller tracks which page comes next.
     */
    private void loadWallpapers(boolean refresh, int pageNum, int pageSize, long sid) {
        // The later subscribeOn(mainThread) moves the doOnSubscribe callback onto the main thread,
        // while the model call stays on the IO thread; failures are retried three times, two
        // seconds apart, before they reach the handler.
        mModel.getPagedWallpapers(pageNum, pageSize, sid)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe((disposable) -> mAdapter.setEmptyType(1))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (refresh)
                        mRootView.hideRefreshing();
                    else
                        mRootView.refreshData();
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PageData<List<Wallpaper>>>>(mErrorHandler) {
                    @Override
                    public void onNext(@NonNull BaseResponse<PageData<List<Wallpaper>>> pageDataBaseResponse) {
                        if (pageDataBaseResponse.isSuccess()) {
                            PageData<List<Wallpaper>> pageData = pageDataBaseResponse.getData();
                            // Clearing before reading oldSize makes a refresh count from zero.
                            if (refresh) mWallpapers.clear();
                            int oldSize = mWallpapers.size();
                            List<Wallpaper> wallpapers = pageData.getRecords();
                            // For example, a load-more onto 20 wallpapers that returns an empty
                            // page disables further load-more and returns at once, leaving the 20
                            // on screen; a refresh with an empty page has cleared the list, so it
                            // ends with empty type 2 and a full redraw.
                            if (wallpapers == null || wallpapers.size() <= 0) {
                                WallpaperPresenter.this.mRootView.getWallpaperFragment().setLoadMoreEnabled(false);
                                if (mWallpapers.size() != 0)
                                    return;
                                mAdapter.setEmptyType(2);
                            } else {
                                mWallpapers.addAll(wallpapers);
                                WallpaperPresenter.this.mRootView.getWallpaperFragment().setLoadMoreEnabled(true);
                                // A load-more only reports the inserted range, so 10 items added
                                // to 20 notifies positions 20 to 29; a refresh falls through to
                                // the full redraw at the end.
                                if (!refresh) {
                                    mAdapter.notifyItemRangeInserted(oldSize, wallpapers.size());
                                    return;
                                }
                            }
                        } else {
                            // A failed response keeps any existing items and only shows the
                            // message; empty type 3 and a redraw happen only when the list is
                            // empty.
                            WallpaperPresenter.this.mRootView.showMessage(pageDataBaseResponse.getMsg());
                            if (mWallpapers.size() != 0)
                                return;
                            mAdapter.setEmptyType(3);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // Transport errors that are still failing after the retries change the
                        // view only when nothing is shown; existing items stay, and load-more
                        // keeps its current setting.
                        if (mWallpapers.size() == 0) {
                            WallpaperPresenter.this.mRootView.getWallpaperFragment().setLoadMoreEnabled(false);
                            mAdapter.setEmptyType(3);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void fetchWallpapers(boolean refresh, int pageNum, int pageSize, long sid) {
        com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                // Both denial paths hide the refresh indicator themselves, because loadWallpapers
                // is never called and its doFinally is never reached.
                WallpaperPresenter.this.mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.go_to_settings));
                WallpaperPresenter.this.mRootView.hideRefreshing();
            }

            @Override
            public void onRequestPermissionFailure(List<String> list) {
                WallpaperPresenter.this.mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.request_permission_fail));
                WallpaperPresenter.this.mRootView.hideRefreshing();
            }

            @Override
            public void onRequestPermissionSuccess() {
                loadWallpapers(refresh, pageNum, pageSize, sid);
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter = null;
        mWallpapers = null;
        mErrorHandler = null;
    }
}

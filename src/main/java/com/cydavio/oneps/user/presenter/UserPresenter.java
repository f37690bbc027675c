/*
 * Loads pages of users into an injected list and tells an injected RecyclerView adapter what
 * changed. Loading starts when the lifecycle reaches ON_CREATE. Every fetch first asks for
 * external storage permission, and only on success does loadUsers query the model. Paging is keyed
 * by the id of the last user received, which is reset to 1 on pull-to-refresh. The view's refresh
 * or load-more indicator is shown when the request is subscribed and hidden when the stream ends.
 */
package com.cydavio.oneps.user.presenter;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.contract.UserListContract;
import com.cydavio.oneps.user.model.model.User;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

public class UserPresenter extends BasePresenter<UserListContract, PermissionViewContract> {
    RxErrorHandler mErrorHandler;
    Application mApplication;
    com.jess.arms.integration.AppManager mAppManager;
    List<User> mUsers;
    RecyclerView.Adapter mAdapter;

    /**
     * Size of the list before the latest page was appended; it is the position where the adapter
     * is told the insertion starts.
     */
    private int mOffset;

    /**
     * Cursor passed to the model; after each non-empty page it becomes the last user's id, so a
     * page ending with id 42 makes the next load-more ask from 42.
     */
    private int mLastId = 1;
    private boolean mFirstLoad = true;
    public UserPresenter(UserListContract model, PermissionViewContract view) {
        super(model, view);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate() {
        fetchUsers(true);
    }

    private void loadUsers(boolean pullToRefresh) {
        if (pullToRefresh) mLastId = 1;
        // the very first refresh does not evict the cache
        boolean isEvictCache = pullToRefresh;
        if (pullToRefresh && mFirstLoad) {
            mFirstLoad = false;
            isEvictCache = false;
        }

        // The later subscribeOn(mainThread) moves the doOnSubscribe callback onto the main thread
        // because it touches the view, while the earlier subscribeOn(io) keeps the model call
        // itself on an IO thread.
        mModel.getUserList(mLastId, isEvictCache)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(3, 2))
                .doOnSubscribe(disposable -> {
                    if (pullToRefresh) {
                        mRootView.showRefreshing();
                    } else {
                        mRootView.startLoadMore();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (pullToRefresh) {
                        mRootView.hideRefreshing();
                    } else {
                        mRootView.endLoadMore();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<List<User>> (mErrorHandler) {
                    @Override
                    public void onNext(List<User> users) {
                        // An empty page leaves the cursor where it was.
                        if (!users.isEmpty()) mLastId = users.get(users.size() - 1).getId();
                        if (pullToRefresh) mUsers.clear();
                        // The offset is read after a refresh has cleared the list, so a refresh
                        // gives 0; a load-more that adds 10 users to 20 gives 20, and the adapter
                        // is told about positions 20 to 29.
                        mOffset = mUsers.size();
                        mUsers.addAll(users);
                        // A refresh replaces every row, so the whole set is redrawn; a load-more
                        // only reports the newly inserted range.
                        if (pullToRefresh)
                            mAdapter.notifyDataSetChanged();
                        else
                            mAdapter.notifyItemRangeInserted(mOffset, users.size());
                    }
                });
    }

    public void fetchUsers(boolean pullToRefresh) {
        com.jess.arms.utils.PermissionUtil.externalStorage(new com.jess.arms.utils.PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
                // Both failure paths hide the refresh indicator here, because loadUsers never runs
                // and its doFinally is never reached.
                UserPresenter.this.mRootView.showMessage("Need to go to the settings");
                UserPresenter.this.mRootView.hideRefreshing();
            }

            @Override
            public void onRequestPermissionFailure(List<String> list) {
                UserPresenter.this.mRootView.showMessage("Request permissions failure");
                UserPresenter.this.mRootView.hideRefreshing();
            }

            @Override
            public void onRequestPermissionSuccess() {
                loadUsers(pullToRefresh);
            }
        }, mRootView.getRxPermissions(), mErrorHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected list, adapter and error handler are released once the base presenter has
        // done its own cleanup.
        mAdapter = null;
        mUsers = null;
        mErrorHandler = null;
    }
}

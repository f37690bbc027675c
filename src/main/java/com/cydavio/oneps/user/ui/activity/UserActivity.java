/*
 * Shows a swipe-to-refresh RecyclerView list that UserPresenter.fetchUsers fills: a
 * pull-to-refresh passes true and a pagination load-more passes false. The presenter drives the
 * screen through the view contract. showLoading and hideLoading toggle the refresh spinner, and
 * startLoadMore and endLoadMore toggle the flag that Paginate reads to avoid overlapping requests.
 * The adapter, layout manager and RxPermissions are package-private so UserActivityInjector can
 * assign them. They must be set before initData runs, and initData also relies on the views found
 * in setupViews.
 */
package com.cydavio.oneps.user.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.component.UserActivityComponent;
import com.cydavio.oneps.user.component.UserComponentImpl;
import com.cydavio.oneps.user.contract.PermissionViewContract;
import com.cydavio.oneps.user.presenter.UserPresenter;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class UserActivity extends BaseActivity<UserPresenter> implements PermissionViewContract, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so UserActivityInjector can assign them; none of them is created in this
     * class.
     */
    RxPermissions rxPermissions;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private com.paginate.Paginate paginate;
    /**
     * Returned by isLoading, so Paginate does not call onLoadMore again while a page is being
     * fetched.
     */
    private boolean loading;

    /**
     * Builds pagination only once, on the first call.
     */
    private void initPaginate() {
        if (paginate == null) {
            com.paginate.Paginate.Callbacks mPaginateCallback = new com.paginate.Paginate.Callbacks() {

                @Override
                public void onLoadMore() { //请求更多的数据列表
                    mPresenter.fetchUsers(false);
                }

                @Override
                public boolean hasLoadedAllItems() {
                    // Always false, so whether more data can load is set only through
                    // setHasMoreDataToLoad.
                    return false;
                }

                @Override
                public boolean isLoading() {
                    return loading;
                }
            };
            com.paginate.recycler.RecyclerPaginate.Builder config = com.paginate.Paginate.with(recyclerView, mPaginateCallback);
            // With a threshold of 0, load-more fires only when the last item becomes visible.
            config.setLoadingTriggerThreshold(0);
            paginate = config.build();
            // Load-more starts disabled, and nothing in this class turns it on.
            paginate.setHasMoreDataToLoad(false);
        }
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        // Applies the injected layout manager, so it must already be set.
        com.jess.arms.utils.ArmsUtils.configRecyclerView(this.recyclerView, this.layoutManager);
    }

    @Override
    public RxPermissions getRxPermissions() {
        return rxPermissions;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Uses adapter and layoutManager, which are injected through UserActivityInjector, and the
        // views found in setupViews(Bundle). These must be set first.
        initRefresh();
        recyclerView.setAdapter(adapter);
        initPaginate();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes the app component and this activity to the builder, then injects the built
        // component into this activity.
        UserActivityComponent.UserComponentBuilder builder = UserComponentImpl.builder();
        builder.appComponent(appComponent);
        builder.userModule(this);
        builder.build().injectUserActivity(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_user;
    }

    @Override
    public void endLoadMore() { // 加载更多结束
        loading = false;
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything is shown.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public void hideLoading() {
        timber.log.Timber.tag(TAG).v("hideLoading");
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void startLoadMore() { // 开始加载更多
        loading = true;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() { // 显示下拉刷新
        timber.log.Timber.tag(TAG).v("showLoading");
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter's view holders before the base teardown, while recyclerView is
        // still set, and then drops the permission and pagination references.
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
        this.rxPermissions = null;
        this.paginate = null;
    }

    @Override
    public void onRefresh() {
        // Passes true so the presenter treats this as a fresh load rather than a next page.
        mPresenter.fetchUsers(true);
    }
}

// Stand-in for the MVP framework's lazy-loading base fragment (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jess.arms.mvp.BasePresenter;

/**
 * Calls lazyLoadData() once, the first time the fragment has its view and is visible to the user
 * (its user visible hint and its parent's are set); a parent that becomes visible passes this on
 * to its children.
 */
public abstract class BaseLazyLoadFragment<P extends BasePresenter> extends BaseFragment<P> {

    private boolean viewCreated;
    private boolean loaded;

    /** The first load. */
    protected abstract void lazyLoadData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        Fragment parent = getParentFragment();
        if (loaded || !viewCreated || !getUserVisibleHint() || (parent != null && !parent.getUserVisibleHint())) return;
        loaded = true;
        lazyLoadData();
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseLazyLoadFragment) ((BaseLazyLoadFragment<?>) child).loadIfVisible();
        }
    }
}

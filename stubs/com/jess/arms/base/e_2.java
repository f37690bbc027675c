// Stand-in for the MVP framework's BaseFragment_MembersInjector under its short name (com.jess.arms.base.e_2); written from its callers here.
package com.jess.arms.base;

import com.jess.arms.mvp.BasePresenter;

public final class e_2 {

    private e_2() {
    }

    public static <P extends BasePresenter> void a(BaseFragment<P> instance, P presenter) {
        BaseFragment_MembersInjector.injectMPresenter(instance, presenter);
    }
}

// Stand-in for the MVP framework's fragment delegate injector (com.jess.arms); written from its callers here.
package com.jess.arms.base;

public final class FragmentDelegateInjector {

    private FragmentDelegateInjector() {
    }

    public static void setDelegate(BaseFragment<?> instance, FragmentDelegate delegate) {
        instance.delegate = delegate;
    }
}

// Stand-in for the MVP framework's FragmentDelegateInjector under its short name (com.jess.arms.base.f); written from its callers here.
package com.jess.arms.base;

public final class f {

    private f() {
    }

    public static void a(BaseFragment<?> instance, FragmentDelegate delegate) {
        FragmentDelegateInjector.setDelegate(instance, delegate);
    }
}

/*
 * Application entry point. A static initializer installs default header and footer factories for
 * SmartRefreshLayout, and attachBaseContext sets up the shared context holder and MMKV storage.
 * onCreate then starts an update check and initializes the ad manager. MMKV is ready before
 * onCreate, so later code such as the request header interceptor can read it.
 */
package com.cydavio.oneps.app.application;

import android.content.Context;

import com.cydavio.oneps.app.R;
import com.cydavio.oneps.app.utils.UpdateChecker;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.AppContext;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.base.BaseApplication;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public class OnePsApplication extends BaseApplication {

    static {
        // Runs once at class load, before any layout is created: the default header is 20dp tall,
        // can be dragged to four times that height and triggers a refresh at half its height.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshHeader createRefreshHeader(Context context, RefreshLayout step) {
                step.setHeaderHeight(com.jess.arms.utils.DeviceUtils.dpToPixel(context, 20.0F));
                step.setHeaderMaxDragRate(4.0F);
                // The content stays in place while the header is pulled, and over-scroll bounce is
                // turned off.
                step.setEnableHeaderTranslationContent(false);
                step.setEnableOverScrollBounce(false);
                step.setHeaderTriggerRate(0.5f);
                step.setPrimaryColorsId(new int[]{R.color.color_000000});
                return new ClassicsHeader(context);
            }
        });

        //设置全局的 Footer 构造器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout step) {
                return new ClassicsFooter(context);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context exists before AppContext and MMKV use this
        // instance.
        super.attachBaseContext(base);
        AppContext.INSTANCE.setContext(this);
        MmkvStore.INSTANCE.initialize(this);
    }

    @Override
    public void onCreate() {
        // super.onCreate lets the framework base class finish its setup before the update check
        // and ad initialization run.
        super.onCreate();
        UpdateChecker checker = new UpdateChecker(this);
        checker.checkUpdate();
        AdManager.getInstance().init(this);
    }
}

package com.cydavio.oneps.app.application;

import a.d.a.a.b.a_2;

import android.content.Context;

import com.cydavio.oneps.app.R;
import com.cydavio.oneps.app.utils.UpdateChecker;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.AppContext;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.base.BaseApplication;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.a.f;
import com.scwang.smart.refresh.layout.b.b_2;

public class OnePsApplication extends BaseApplication {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new com.scwang.smart.refresh.layout.b.c_2() {
            @Override
            public com.scwang.smart.refresh.layout.a.d_2 a(Context context, f step) {
                step.c(com.jess.arms.utils.DeviceUtils.dpToPixel(context, 20.0F));
                step.a(4.0F);
                step.b(false);
                step.a(false);
                step.b(0.5f);
                step.a(new int[]{R.color.color_000000});
                return new a_2(context);
            }
        });

        //设置全局的 Footer 构造器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new b_2() {
            @Override
            public com.scwang.smart.refresh.layout.a.c_2 a(Context context, f step) {
                return new a.d.a.a.a.a_2(context);
            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContext.INSTANCE.setContext(this);
        MmkvStore.INSTANCE.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UpdateChecker checker = new UpdateChecker(this);
        checker.checkUpdate();
        AdManager.getInstance().init(this);
    }
}

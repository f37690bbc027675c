package com.cydavio.oneps.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.a.b.c_2;
import com.jess.arms.a.b.p;
import com.jess.arms.http.imageloader.glide.e_2;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 全局配置信息在此配置
 */
public final class GlobalConfiguration implements com.jess.arms.integration.h {

    @Override
    public void a(@NonNull Context context, @NonNull p.b_2 builder) {
        builder.a(RequestInterceptor.Level.NONE);
        builder.a("http://backend.example/one-ps/");
        builder.a(new e_2());

        builder.a(new HeaderInterceptor(context));

        /* 自定义错误管理*/
        builder.a(new ResponseErrorHandler());

        builder.a((c_2.a_2) (ctx, options) -> {
            options.c();
            options.b();
        });

        builder.a((com.jess.arms.a.b.h.b_2) (ctx, retrofitBuilder) -> {});

        builder.a((com.jess.arms.a.b.h.a_2) (ctx, okHttpBuilder) -> {
            okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);

            ProgressManager.getInstance().with(okHttpBuilder);

            //将 RetrofitUrlManager 配置到 OkhttpClient 中
            RetrofitUrlManager.getInstance().with(okHttpBuilder);
        });

        builder.a((ctx, config) -> {
            config.a(true);
            return null;
        });
    }

    @Override
    public void a(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> list) {
        list.add(new FragmentLifecycleCallbacksImpl());
    }

    @Override
    public void b(@NonNull Context context, @NonNull List<com.jess.arms.base.i.e_2> list) {
        list.add(new EmptyAppLifecycles());
    }

    @Override
    public void c(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleCallbacksImpl());
    }

}

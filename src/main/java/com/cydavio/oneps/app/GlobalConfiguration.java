/*
 * Sets the app-wide networking, image loading and lifecycle hooks that the framework reads through
 * its configuration module. applyOptions fills one shared builder with the base URL, header
 * injection, error routing, and Gson, OkHttp and RxCache adjustments. Each inject method appends
 * exactly one callback object to a list owned by the framework.
 */
package com.cydavio.oneps.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

/**
 * 全局配置信息在此配置
 */
public final class GlobalConfiguration implements com.jess.arms.integration.ConfigModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder) {
        // Turns the framework's HTTP request and response logging off entirely.
        builder.printHttpLogLevel(RequestInterceptor.Level.NONE);
        builder.baseurl("http://backend.example/one-ps/");
        builder.imageLoaderStrategy(new GlideImageLoaderStrategy());

        // Requests sent through this client pass through HeaderInterceptor, which adds device,
        // locale and wallpaper headers before they go out.
        builder.globalHttpHandler(new HeaderInterceptor(context));

        /* 自定义错误管理*/
        builder.responseErrorListener(new ResponseErrorHandler());

        // Null fields are written out rather than dropped, and maps with non-string keys are
        // serialized as arrays of key/value pairs instead of through the keys' toString.
        builder.gsonConfiguration((ctx, gsonBuilder) -> {
            gsonBuilder.serializeNulls();
            gsonBuilder.enableComplexMapKeySerialization();
        });

        builder.retrofitConfiguration((ctx, retrofitBuilder) -> {});

        builder.okhttpConfiguration((ctx, okHttpBuilder) -> {
            // Only the write timeout is changed here; ProgressManager and RetrofitUrlManager each
            // hook into this same builder, so their behaviour is part of the client that is built
            // from it.
            okHttpBuilder.writeTimeout(10, TimeUnit.SECONDS);

            ProgressManager.getInstance().with(okHttpBuilder);

            //将 RetrofitUrlManager 配置到 OkhttpClient 中
            RetrofitUrlManager.getInstance().with(okHttpBuilder);
        });

        builder.rxCacheConfiguration((ctx, config) -> {
            // Lets RxCache return expired cached data when the loader is unavailable; returning
            // null leaves creation of the RxCache instance to the framework.
            config.useExpiredDataIfLoaderNotAvailable(true);
            return null;
        });
    }

    @Override
    public void injectFragmentLifecycle(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> list) {
        // The fragment and activity callbacks are added alongside whatever the framework already
        // holds in these lists.
        list.add(new FragmentLifecycleCallbacksImpl());
    }

    @Override
    public void injectAppLifecycle(@NonNull Context context, @NonNull List<com.jess.arms.base.delegate.AppLifecycles> list) {
        list.add(new EmptyAppLifecycles());
    }

    @Override
    public void injectActivityLifecycle(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> list) {
        list.add(new ActivityLifecycleCallbacksImpl());
    }

}

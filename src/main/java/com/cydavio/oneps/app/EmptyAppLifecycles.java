/*
 * Supplies an application lifecycle delegate whose three callbacks do nothing, so registering it
 * with the framework adds no startup, attach or shutdown work.
 */
package com.cydavio.oneps.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.delegate.AppLifecycles;

/**
 * 应用生命周期回调，均为空实现
 */
public class EmptyAppLifecycles implements AppLifecycles {

    @Override
    public void onCreate(@NonNull Application application) {

    }

    @Override
    public void attachBaseContext(@NonNull Context base) {

    }

    @Override
    public void onTerminate(@NonNull Application application) {
    }
}

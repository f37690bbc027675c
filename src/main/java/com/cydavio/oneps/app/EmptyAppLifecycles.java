package com.cydavio.oneps.app;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.jess.arms.base.i.e_2;

/**
 * 应用生命周期回调，均为空实现
 */
public class EmptyAppLifecycles implements e_2 {

    @Override
    public void a(@NonNull Application application) {

    }

    @Override
    public void a(@NonNull Context base) {

    }

    @Override
    public void b(@NonNull Application application) {
    }
}

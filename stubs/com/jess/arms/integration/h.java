// Stand-in for the MVP framework's ConfigModule (com.jess.arms.integration.h); written from its callers here.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.i.e_2;
import com.jess.arms.di.module.GlobalConfigModule;

import java.util.List;

/**
 * Named in the manifest as <meta-data android:name="class" android:value="ConfigModule"/>; the
 * application delegate creates it and asks it for the configuration and the lifecycle callbacks.
 */
public interface h {

    void a(@NonNull Context context, @NonNull GlobalConfigModule.Builder builder);

    void a(@NonNull Context context, @NonNull List<FragmentManager.FragmentLifecycleCallbacks> list);

    void b(@NonNull Context context, @NonNull List<e_2> list);

    void c(@NonNull Context context, @NonNull List<Application.ActivityLifecycleCallbacks> list);
}

// Stand-in for the MVP framework's ArmsUtils (com.jess.arms.utils); written from its callers here.
package com.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseApplication;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;

import java.util.ArrayList;

/**
 * Resource, component, toast and navigation helpers. Toasts and started activities go through the
 * activity on top (AppManager).
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    /** The AppComponent of the application the context belongs to. */
    public static AppComponent obtainAppComponentFromContext(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }

    public static String getString(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    /** A colour resource as an ARGB int. */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** A dimension resource in pixels. */
    public static int getDimens(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Dp to pixels. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the text as a short toast. */
    public static void snackbarText(String text) {
        Toast.makeText(AppManager.getAppManager().getTopActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Intent intent) {
        AppManager.getAppManager().getTopActivity().startActivity(intent);
    }

    public static void startActivity(Class<?> activityClass) {
        startActivity(new Intent(AppManager.getAppManager().getTopActivity(), activityClass));
    }

    /** Sets the layout manager and the default item animator. */
    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** Finishes every live activity, which exits the app. */
    public static void killAll() {
        for (Activity activity : new ArrayList<>(AppManager.getAppManager().getActivityList())) {
            activity.finish();
        }
    }
}

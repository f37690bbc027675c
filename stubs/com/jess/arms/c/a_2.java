// Stand-in for the MVP framework's ArmsUtils under its short name (com.jess.arms.c.a_2); written from its callers here.
package com.jess.arms.c;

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
public final class a_2 {

    private a_2() {
    }

    /** The AppComponent of the application the context belongs to. */
    public static AppComponent b(Context context) {
        return ((BaseApplication) context.getApplicationContext()).getAppComponent();
    }

    public static String c(Context context, int stringId) {
        return context.getResources().getString(stringId);
    }

    /** A colour resource as an ARGB int. */
    public static int a(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /** A dimension resource in pixels. */
    public static int b(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Dp to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows the text as a short toast. */
    public static void a(String text) {
        Toast.makeText(AppManager.getAppManager().getTopActivity(), text, Toast.LENGTH_SHORT).show();
    }

    public static void a(Intent intent) {
        AppManager.getAppManager().getTopActivity().startActivity(intent);
    }

    public static void a(Class<?> activityClass) {
        a(new Intent(AppManager.getAppManager().getTopActivity(), activityClass));
    }

    /** Sets the layout manager and the default item animator. */
    public static void a(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** Exits the app: finishes every live activity. */
    public static void a() {
        for (Activity activity : new ArrayList<>(AppManager.getAppManager().getActivityList())) {
            activity.finish();
        }
    }
}

// Stand-in for the MVP framework's ArmsUtils (com.jess.arms); written from its callers here.
package com.jess.arms.utils;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.c.a_2;
import com.jess.arms.di.component.AppComponent;

/**
 * The long names of the helpers in com.jess.arms.c.a_2.
 */
public final class ArmsUtils {

    private ArmsUtils() {
    }

    public static AppComponent obtainAppComponentFromContext(Context context) {
        return a_2.b(context);
    }

    public static String getString(Context context, int stringId) {
        return a_2.c(context, stringId);
    }

    public static int getDimens(Context context, int dimenId) {
        return a_2.b(context, dimenId);
    }

    public static void snackbarText(String text) {
        a_2.a(text);
    }

    public static void startActivity(Intent intent) {
        a_2.a(intent);
    }

    public static void configRecyclerView(RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
        a_2.a(recyclerView, layoutManager);
    }
}

// Stand-in for the MVP framework's AppManager under its short name (com.jess.arms.integration.g); written from its callers here.
package com.jess.arms.integration;

import android.app.Activity;

import java.util.List;

/**
 * The one AppManager instance.
 */
public class g extends AppManager {

    private static final g INSTANCE = new g();

    public static g f() {
        return INSTANCE;
    }

    /** The activity created last that is still alive, or null. */
    public Activity d() {
        List<Activity> list = getActivityList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

// Stand-in for the MVP framework's activity tracker (com.jess.arms); written from its callers here.
package com.jess.arms.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the live activities, oldest first; the application delegate adds each one when it is
 * created and removes it when it is destroyed. There is one instance.
 */
public class AppManager {

    private final List<Activity> activityList = new ArrayList<>();
    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /** The activity created last that is still alive, or null. */
    public Activity getTopActivity() {
        List<Activity> list = getActivityList();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

// Stand-in for the MVP framework's activity tracker (com.jess.arms); written from its callers here.
package com.jess.arms.integration;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the live activities, oldest first; the application delegate adds each one when it is
 * created and removes it when it is destroyed.
 */
public class AppManager {

    private final List<Activity> activityList = new ArrayList<>();

    public static AppManager getAppManager() {
        return g.f();
    }

    public List<Activity> getActivityList() {
        return activityList;
    }
}

/*
 * Resolves Papers, Thumb and Assets paths under the first tracked activity's external files
 * directory once, at class load, so an activity must exist by then. Each path ends with a
 * separator.
 */
package com.cydavio.oneps.app.utils;

import com.jess.arms.integration.AppManager;

import java.io.File;

public class StoragePaths {
    public static String papersDir = AppManager.getAppManager().getActivityList().get(0).getExternalFilesDir(null).getAbsolutePath() + File.separator + "Papers" + File.separator;
    public static String thumbDir = AppManager.getAppManager().getActivityList().get(0).getExternalFilesDir(null).getAbsolutePath() + File.separator + "Thumb" + File.separator;
    public static String assetsDir = AppManager.getAppManager().getActivityList().get(0).getExternalFilesDir(null).getAbsolutePath() + File.separator + "Assets" + File.separator;

}

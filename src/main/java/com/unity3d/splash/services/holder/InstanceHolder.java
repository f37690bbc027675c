/*
 * Keeps one InitializeState for the whole process in a static field. setInstance replaces it, and
 * getInstance returns the last value set, or null if nothing has been set yet.
 */
package com.unity3d.splash.services.holder;

import android.annotation.TargetApi;

@TargetApi(14)
public class InstanceHolder {
    private static com.unity3d.splash.services.core.configuration.InitializeState instance;

    public static com.unity3d.splash.services.core.configuration.InitializeState getInstance() {
        return instance;
    }

    public static void setInstance(com.unity3d.splash.services.core.configuration.InitializeState state) {
        instance = state;
    }
}

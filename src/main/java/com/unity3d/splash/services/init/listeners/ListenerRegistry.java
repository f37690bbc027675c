/*
 * Collects ad listeners in a synchronized set that keeps them in insertion order. addListener
 * ignores null and leaves out a listener that is already stored, so each one is kept once.
 */
package com.unity3d.splash.services.init.listeners;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ListenerRegistry {
    private static Set listeners = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void addListener(com.unity3d.splash.IUnityAdsListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}

// Stand-in for Umeng's MobclickAgent; written from its callers here. No network: events are kept
// in memory (getEvents, oldest first) and logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<Map.Entry<String, Map<String, Object>>> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i("Umeng", "page collection " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventId, params));
        Log.i("Umeng", "event " + eventId + " " + params);
    }

    public static void onKillProcess(Context context) {
        Log.i("Umeng", "kill process, " + EVENTS.size() + " events kept");
    }

    /** The events given so far: event id -> params. */
    public static List<Map.Entry<String, Map<String, Object>>> getEvents() {
        return EVENTS;
    }
}

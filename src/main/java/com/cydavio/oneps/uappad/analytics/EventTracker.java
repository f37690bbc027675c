/*
 * Builds common event parameters (timestamp, Android ID, locale country and language, default time
 * zone) and merges the caller's parameters over them. It then sends the result as a Umeng event
 * through AdManager.onEvent, which sends nothing until the user agrees.
 */
package com.cydavio.oneps.uappad.analytics;

import android.content.Context;
import android.provider.Settings;

import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.AppContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class EventTracker {
    private EventTracker(){}
    private static final class InstanceHolder {
        static final EventTracker INSTANCE = new EventTracker();
    }
    public static EventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }
    //时间戳、设备ID、国家、语言、时区
    private java.util.Map<String, Object> commonParams(){
        // A fresh map is built on every call, so the timestamp is the moment of tracking and calls
        // share no state.
        Context ctx = AppContext.INSTANCE.getContext();
        java.util.Map<String, Object> commonMap = new HashMap<>();
        commonMap.put("time_stamp", System.currentTimeMillis());
        String deviceId = Settings.System.getString(
                ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        commonMap.put("did", deviceId);
        Locale locale = ctx.getResources().getConfiguration().locale;
        commonMap.put("country", locale.getCountry());
        commonMap.put("language", locale.getLanguage());
        commonMap.put("timezone", TimeZone.getDefault().getID());
        return commonMap;
    }
    public void track(String eventName, java.util.Map<String, Object> params) {
        java.util.Map<String, Object> commonParams = commonParams();
        // Caller params are added last, so a caller key such as "time_stamp" replaces the common
        // value.
        commonParams.putAll(params);
        AdManager.getInstance().onEvent(AppContext.INSTANCE.getContext(), eventName, commonParams);
    }

}

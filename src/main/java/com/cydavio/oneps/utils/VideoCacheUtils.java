package com.cydavio.oneps.utils;

import android.content.Context;

import com.danikula.videocache.f;

public class VideoCacheUtils {
    private static f proxyCache;
    /**
     * Built on the first call and kept for the process. Later calls ignore their context argument.
     */
    public static f getProxyCache(Context context) {
        if (proxyCache == null) {
            proxyCache = createProxyCache(context);
        }
        return proxyCache;
    }

    /**
     * 512 * 1024 * 1024 works out to 536,870,912.
     */
    private static f createProxyCache(Context context) {
        // 512 MB cache
        return new f.b_2(context)
                .a(512 * 1024 * 1024L)
                .a();
    }
}

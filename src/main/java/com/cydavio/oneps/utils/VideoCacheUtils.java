/*
 * Keeps one HttpProxyCacheServer for the process, built on the first request with a 512 MB size
 * limit and reused afterwards.
 */
package com.cydavio.oneps.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCacheUtils {
    private static HttpProxyCacheServer proxyCache;
    public static HttpProxyCacheServer getProxyCache(Context context) {
        // Only the first caller's context builds the server; contexts passed on later calls are
        // ignored.
        if (proxyCache == null) {
            proxyCache = createProxyCache(context);
        }
        return proxyCache;
    }

    private static HttpProxyCacheServer createProxyCache(Context context) {
        // 512 MB cache
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(512 * 1024 * 1024L)
                .build();
    }
}

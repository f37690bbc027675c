/*
 * Adds identifying headers to each outgoing request: app version name, the wallpaper version and
 * id kept in multi-process MMKV storage, language, country, time zone and a content-restriction
 * flag. onHttpRequestBefore reads the stored values on every call, so a change in storage shows up
 * on the next request without rebuilding the client. The response hook hands each response back as
 * received.
 */
package com.cydavio.oneps.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jess.arms.utils.DeviceUtils;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求消息头
 */

public class HeaderInterceptor implements GlobalHttpHandler {
    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        // Keys that were never written come back null or empty and fall through to the defaults
        // below.
        String usedWallpaperVersion = MmkvStore.multiProcessMmkv.decodeString("usedWallpaperVersion");
        String usedWallpaperId = MmkvStore.multiProcessMmkv.decodeString("usedWallpaperId");
        String enableSfR18 = MmkvStore.multiProcessMmkv.decodeString("sfR18");
        // With defaults of "-1" for wallpaper version and id and "0" for the restriction flag,
        // each header always carries a non-empty value.
        if (TextUtils.isEmpty(usedWallpaperVersion)) {
            usedWallpaperVersion = "-1";
        }
        if (TextUtils.isEmpty(usedWallpaperId)) {
            usedWallpaperId = "-1";
        }
        if (TextUtils.isEmpty(enableSfR18)) {
            enableSfR18 = "0";
        }
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays alongside the new one.
        return chain.request().newBuilder()
                .addHeader("versionCode", DeviceUtils.getVersionName(context))
                .addHeader("backContentVersion", usedWallpaperVersion)
                .addHeader("backContentId", usedWallpaperId)
                .addHeader("language", WallpaperUtils.getLanguageCode(context))
                .addHeader("country", WallpaperUtils.getCountryCode(context))
                .addHeader("timeZone", WallpaperUtils.getTimeZoneId())
                .addHeader("openRestrict", enableSfR18)
                .build();
    }

    @Override
    @NonNull
    public Response onHttpResultResponse(@Nullable String domain, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        // Whether or not a domain is given, the same response object is returned unchanged.
        if (!TextUtils.isEmpty(domain)) {
            RequestInterceptor.isParseable(response.body().contentType());
        }
        return response;
    }
}

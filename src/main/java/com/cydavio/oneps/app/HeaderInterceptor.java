package com.cydavio.oneps.app;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.b.b_2;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.http.log.RequestInterceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求消息头
 */

public class HeaderInterceptor implements b_2 {
    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public Request a(@NonNull Interceptor.Chain chain, @NonNull Request request) {
        String usedWallpaperVersion = MmkvStore.multiProcessMmkv.decodeString("usedWallpaperVersion");
        String usedWallpaperId = MmkvStore.multiProcessMmkv.decodeString("usedWallpaperId");
        String enableSfR18 = MmkvStore.multiProcessMmkv.decodeString("sfR18");
        if (TextUtils.isEmpty(usedWallpaperVersion)) {
            usedWallpaperVersion = "-1";
        }
        if (TextUtils.isEmpty(usedWallpaperId)) {
            usedWallpaperId = "-1";
        }
        if (TextUtils.isEmpty(enableSfR18)) {
            enableSfR18 = "0";
        }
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
    public Response a(@Nullable String domain, @NonNull Interceptor.Chain chain, @NonNull Response response) {
        if (!TextUtils.isEmpty(domain)) {
            RequestInterceptor.c(response.body().contentType());
        }
        return response;
    }
}

/*
 * Retrofit endpoints for wallpaper content, each wrapped in BaseResponse. One GET returns the
 * channel list. The other returns one PageData of wallpapers for a page number, a page size, a
 * type and a backClassificationId, all sent as query parameters.
 */
package com.cydavio.oneps.user.model.api;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.model.model.PageData;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.model.model.WallpaperChannel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WallpaperApi {

    /**
     * 获取渠道
     */
    @GET("api/app/list")
    Observable<BaseResponse<List<WallpaperChannel>>> getChannels();

    /**
     * 分页获取内容
     */
    @GET("api/app/getContentPage")
    Observable<BaseResponse<PageData<List<Wallpaper>>>> getContentPage(
            @Query("pageCurrent") int pageCurrent,
            @Query("limit") int limit,
            @Query("type") int type,
            @Query("backClassificationId") long backClassificationId
    );
}

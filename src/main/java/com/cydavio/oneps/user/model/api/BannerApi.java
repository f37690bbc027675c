/*
 * Retrofit endpoint for banners: one GET call whose Observable emits a BaseResponse wrapping the
 * list of Banner items.
 */
package com.cydavio.oneps.user.model.api;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.user.model.model.Banner;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface BannerApi {

    /**
     * 获取 banner
     */
    @GET("api/app/banner")
    Observable<BaseResponse<List<Banner>>> getBanners();
}

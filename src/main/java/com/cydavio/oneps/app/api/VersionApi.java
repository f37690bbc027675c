/*
 * Declares the single Retrofit GET endpoint for version control, returning an RxJava Observable
 * that emits the wrapped UpdateInfo response.
 */
package com.cydavio.oneps.app.api;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.app.network.model.UpdateInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface VersionApi {

    /**
     * 检查版本更新
     */
    @GET("api/app/appVersionControl")
    Observable<BaseResponse<UpdateInfo>> checkAppVersion();

}

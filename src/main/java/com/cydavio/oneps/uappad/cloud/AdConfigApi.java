/*
 * Retrofit service with one GET call whose JSON body is parsed into a CloudResponse that wraps an
 * AdConfig.
 */
package com.cydavio.oneps.uappad.cloud;

import com.bravenix.commercialization.model.config.AdConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface AdConfigApi {

    @GET("api/app/switchOpen")
    Observable<CloudResponse<AdConfig>> fetchAdConfig();
}

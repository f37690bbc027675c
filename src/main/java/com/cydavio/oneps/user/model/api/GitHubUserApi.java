/*
 * Retrofit endpoint for a page of remote users. lastIdQueried goes out as since and perPage as
 * per_page, and the call sends a GitHub v3 JSON Accept header.
 */
package com.cydavio.oneps.user.model.api;

import com.cydavio.oneps.user.model.model.User;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GitHubUserApi {

    /**
     * 获取远程用户
     */
    @Headers("Accept: application/vnd.github.v3+json")
    @GET("/users")
    Observable<List<User>> listUsers(@Query("since") int lastIdQueried, @Query("per_page") int perPage);
}

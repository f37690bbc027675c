// Stand-in for the MVP framework's GlobalHttpHandler (com.jess.arms.http); written from its callers here.
package com.jess.arms.http;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sees every request before it is sent and every response after it arrives (through
 * RequestInterceptor).
 */
public interface GlobalHttpHandler {

    /** Returns the request to send instead of the given one. */
    @NonNull
    Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request);

    /** httpResult is the response body when it is text, else null; returns the response to use. */
    @NonNull
    Response onHttpResultResponse(@Nullable String httpResult, @NonNull Interceptor.Chain chain, @NonNull Response response);
}

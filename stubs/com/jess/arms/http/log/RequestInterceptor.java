// Stand-in for the MVP framework's HTTP interceptor (com.jess.arms.http.log); written from its callers here.
package com.jess.arms.http.log;

import android.util.Log;

import com.jess.arms.http.GlobalHttpHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs the global HTTP handler around every call and logs the calls unless the level is NONE.
 */
public class RequestInterceptor implements Interceptor {

    public enum Level {
        NONE, ALL
    }

    private static final String TAG = "RequestInterceptor";

    private final GlobalHttpHandler handler;
    private final Level level;

    public RequestInterceptor(GlobalHttpHandler handler, Level level) {
        this.handler = handler;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = handler != null ? handler.onHttpRequestBefore(chain, chain.request()) : chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (level != Level.NONE) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        }
        if (handler == null) return response;
        String body = response.body() != null && isParseable(response.body().contentType())
                ? response.peekBody(1024 * 1024).string() : null;
        return handler.onHttpResultResponse(body, chain, response);
    }

    /** Whether a body of this type is text (text, json, xml, html, form). */
    public static boolean isParseable(MediaType mediaType) {
        if (mediaType == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}

// Stand-in for the MVP framework's HTTP interceptor (com.jess.arms.http.log); written from its callers here.
package com.jess.arms.http.log;

import android.util.Log;

import com.jess.arms.b.b_2;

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

    private final b_2 handler;
    private final Level level;

    public RequestInterceptor(b_2 handler, Level level) {
        this.handler = handler;
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = handler != null ? handler.a(chain, chain.request()) : chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        if (level != Level.NONE) {
            Log.d(TAG, request.method() + " " + request.url() + " -> " + response.code()
                    + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        }
        if (handler == null) return response;
        String body = response.body() != null && c(response.body().contentType())
                ? response.peekBody(1024 * 1024).string() : null;
        return handler.a(body, chain, response);
    }

    /** Whether a body of this type is text (text, json, xml, html, form). */
    public static boolean c(MediaType mediaType) {
        if (mediaType == null) return false;
        String subtype = mediaType.subtype().toLowerCase();
        return "text".equals(mediaType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("html") || subtype.contains("x-www-form-urlencoded");
    }
}

// Stand-in for the MVP framework's global configuration module (com.jess.arms.a.b.p); written from its callers here.
package com.jess.arms.a.b;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Holds what the ConfigModules set; the application delegate builds the AppComponent from it.
 */
public final class p {

    private p() {
    }

    public static final class b_2 {
        public String baseUrl;
        public GlideImageLoaderStrategy imageLoaderStrategy;
        public GlobalHttpHandler globalHttpHandler;
        public ResponseErrorListener responseErrorListener;
        public RequestInterceptor.Level printHttpLogLevel = RequestInterceptor.Level.ALL;
        public c_2.a_2 gsonConfiguration = (context, options) -> { };
        public h.b_2 retrofitConfiguration = (context, builder) -> { };
        public h.a_2 okhttpConfiguration = (context, builder) -> { };
        public h.c_2 rxCacheConfiguration = (context, settings) -> null;

        public b_2 a(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public b_2 a(GlideImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public b_2 a(GlobalHttpHandler globalHttpHandler) {
            this.globalHttpHandler = globalHttpHandler;
            return this;
        }

        public b_2 a(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public b_2 a(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public b_2 a(c_2.a_2 gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public b_2 a(h.b_2 retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public b_2 a(h.a_2 okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public b_2 a(h.c_2 rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }
    }
}

// Stand-in for the MVP framework's GlobalConfigModule (com.jess.arms.di.module); written from its callers here.
package com.jess.arms.di.module;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.log.RequestInterceptor;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Holds what the ConfigModules set; the application delegate builds the AppComponent from it.
 */
public final class GlobalConfigModule {

    private GlobalConfigModule() {
    }

    public static final class Builder {
        public String baseUrl;
        public GlideImageLoaderStrategy imageLoaderStrategy;
        public GlobalHttpHandler globalHttpHandler;
        public ResponseErrorListener responseErrorListener;
        public RequestInterceptor.Level printHttpLogLevel = RequestInterceptor.Level.ALL;
        public GsonModule.GsonConfiguration gsonConfiguration = (context, builder) -> { };
        public ClientModule.RetrofitConfiguration retrofitConfiguration = (context, builder) -> { };
        public ClientModule.OkhttpConfiguration okhttpConfiguration = (context, builder) -> { };
        public ClientModule.RxCacheConfiguration rxCacheConfiguration = (context, settings) -> null;

        /**
         * This stub stores any string, null or empty included, without a check, unlike the
         * library's baseurl, which throws a NullPointerException for a null or empty url and keeps
         * the url parsed as an HttpUrl.
         */
        public Builder baseurl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder imageLoaderStrategy(GlideImageLoaderStrategy imageLoaderStrategy) {
            this.imageLoaderStrategy = imageLoaderStrategy;
            return this;
        }

        public Builder globalHttpHandler(GlobalHttpHandler globalHttpHandler) {
            this.globalHttpHandler = globalHttpHandler;
            return this;
        }

        public Builder responseErrorListener(ResponseErrorListener responseErrorListener) {
            this.responseErrorListener = responseErrorListener;
            return this;
        }

        public Builder printHttpLogLevel(RequestInterceptor.Level printHttpLogLevel) {
            this.printHttpLogLevel = printHttpLogLevel;
            return this;
        }

        public Builder gsonConfiguration(GsonModule.GsonConfiguration gsonConfiguration) {
            this.gsonConfiguration = gsonConfiguration;
            return this;
        }

        public Builder retrofitConfiguration(ClientModule.RetrofitConfiguration retrofitConfiguration) {
            this.retrofitConfiguration = retrofitConfiguration;
            return this;
        }

        public Builder okhttpConfiguration(ClientModule.OkhttpConfiguration okhttpConfiguration) {
            this.okhttpConfiguration = okhttpConfiguration;
            return this;
        }

        public Builder rxCacheConfiguration(ClientModule.RxCacheConfiguration rxCacheConfiguration) {
            this.rxCacheConfiguration = rxCacheConfiguration;
            return this;
        }
    }
}

// Stand-in for the MVP framework's ClientModule (com.jess.arms.di.module); written from its callers here.
package com.jess.arms.di.module;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ClientModule {

    private ClientModule() {
    }

    /** Hook for the OkHttpClient builder. */
    public interface OkhttpConfiguration {
        void configOkhttp(Context context, OkHttpClient.Builder builder);
    }

    /** Hook for the Retrofit builder. */
    public interface RetrofitConfiguration {
        void configRetrofit(Context context, Retrofit.Builder builder);
    }

    /** Hook for the cache settings: returns the settings to use, or null to keep the given ones. */
    public interface RxCacheConfiguration {
        RxCacheSettings configRxCache(Context context, RxCacheSettings settings);
    }

    /** Cache settings. */
    public static final class RxCacheSettings {
        public boolean useExpiredDataIfLoaderNotAvailable;

        public RxCacheSettings useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }
    }
}

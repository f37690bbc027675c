// Stand-in for the MVP framework's client module (com.jess.arms.a.b.h); written from its callers here.
package com.jess.arms.a.b;

import android.content.Context;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class h {

    private h() {
    }

    /** Hook for the OkHttpClient builder. */
    public interface a_2 {
        void a(Context context, OkHttpClient.Builder builder);
    }

    /** Hook for the Retrofit builder. */
    public interface b_2 {
        void a(Context context, Retrofit.Builder builder);
    }

    /** Hook for the cache settings: returns the settings to use, or null to keep the given ones. */
    public interface c_2 {
        d_2 a(Context context, d_2 settings);
    }

    /** Cache settings. */
    public static final class d_2 {
        public boolean useExpiredDataIfLoaderNotAvailable;

        public d_2 a(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }
    }
}

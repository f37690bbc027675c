// Stand-in for the MVP framework's GsonModule (com.jess.arms.di.module); written from its callers here.
package com.jess.arms.di.module;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonModule {

    private GsonModule() {
    }

    /** Builds the app's Gson, after the ConfigModule's hook has set its options. */
    public static Gson provideGson(Context context, GsonConfiguration configuration) {
        GsonBuilder builder = new GsonBuilder();
        configuration.configGson(context, builder);
        return builder.create();
    }

    /** Hook for the Gson options. */
    public interface GsonConfiguration {
        void configGson(Context context, GsonBuilder builder);
    }
}

// Stand-in for the MVP framework's app module, the Gson part (com.jess.arms.a.b.c_2); written from its callers here.
package com.jess.arms.a.b;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class c_2 {

    private c_2() {
    }

    /** Builds the app's Gson, after the ConfigModule's hook has set its options. */
    public static Gson a(Context context, a_2 configuration) {
        GsonBuilder builder = new GsonBuilder();
        configuration.a(context, new b_2(builder));
        return builder.create();
    }

    /** Hook for the Gson options. */
    public interface a_2 {
        void a(Context context, b_2 options);
    }

    /** The Gson options a hook may turn on. */
    public static final class b_2 {
        private final GsonBuilder builder;

        b_2(GsonBuilder builder) {
            this.builder = builder;
        }

        /** Writes null fields too. */
        public b_2 c() {
            builder.serializeNulls();
            return this;
        }

        /** Writes map keys that are objects as JSON arrays of key and value. */
        public b_2 b() {
            builder.enableComplexMapKeySerialization();
            return this;
        }
    }
}

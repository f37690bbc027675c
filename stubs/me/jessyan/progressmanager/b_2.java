// Stand-in for ProgressManager (me.jessyan.progressmanager); written from its callers here.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

/**
 * Nothing here listens to upload/download progress, so the client builder is passed through.
 */
public final class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public OkHttpClient.Builder a(OkHttpClient.Builder builder) {
        return builder;
    }
}

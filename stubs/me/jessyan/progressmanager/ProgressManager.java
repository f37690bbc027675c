// Stand-in for ProgressManager (me.jessyan.progressmanager); written from its callers here.
package me.jessyan.progressmanager;

import okhttp3.OkHttpClient;

/**
 * Nothing here listens to upload/download progress, so the client builder is passed through.
 */
public final class ProgressManager {

    private static final ProgressManager INSTANCE = new ProgressManager();

    public static ProgressManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}

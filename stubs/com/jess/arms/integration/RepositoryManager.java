// Stand-in for the MVP framework's repository manager (com.jess.arms); written from its callers here.
package com.jess.arms.integration;

import android.app.Application;
import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rx_cache2.RxCacheStandIn;
import retrofit2.Retrofit;

/**
 * Creates each Retrofit service and each cache service once and keeps it.
 */
public class RepositoryManager implements IRepositoryManager {

    private final Application application;
    private final Retrofit retrofit;
    private final Map<Class<?>, Object> retrofitServices = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> cacheServices = new ConcurrentHashMap<>();

    public RepositoryManager(Application application, Retrofit retrofit) {
        this.application = application;
        this.retrofit = retrofit;
    }

    @Override
    public <T> T obtainRetrofitService(Class<T> service) {
        return service.cast(retrofitServices.computeIfAbsent(service, retrofit::create));
    }

    @Override
    public <T> T obtainCacheService(Class<T> cache) {
        return cache.cast(cacheServices.computeIfAbsent(cache, RxCacheStandIn::create));
    }

    @Override
    public Context getContext() {
        return application;
    }
}

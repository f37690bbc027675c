// Stand-in for the MVP framework's repository manager type (com.jess.arms); written from its callers here.
package com.jess.arms.integration;

import android.content.Context;

/**
 * Hands out the Retrofit services and cache services the models use.
 */
public interface IRepositoryManager {

    <T> T obtainRetrofitService(Class<T> service);

    <T> T obtainCacheService(Class<T> cache);

    Context getContext();
}

/*
 * RxCache provider around a users Observable. Results are kept per DynamicKey for two minutes, the
 * EvictProvider can force a fresh fetch, and Reply carries the list together with its source.
 */
package com.cydavio.oneps.user.model.cache;

import com.cydavio.oneps.user.model.model.User;

import io.reactivex.Observable;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

public interface UserListCache {

    /**
     * Returns an observable with the users, cached for two minutes.
     */
    @LifeCache(duration = 2, timeUnit = TimeUnit.MINUTES)
    Observable<Reply<List<User>>> getUsers(Observable<List<User>> users, DynamicKey dynamicKey, EvictProvider evictProvider);

}

// Stand-in for the RxCache engine (io.rx_cache2); written from its callers here.
// Entry point: io.rx_cache2.RxCacheStandIn.create(Class<T> cacheInterface), for the framework's
// RepositoryManager.obtainCacheService(Class). Entries live in the returned proxy, so keep one proxy
// per interface.
package io.rx_cache2;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * Implements a cache interface whose methods take the source Observable, an optional DynamicKey
 * and an optional EvictProvider/EvictDynamicKey evict flag, and return Observable<Reply<T>>. A hit
 * within the method's @LifeCache lifetime returns the cached data without subscribing to the
 * source; otherwise the source's items are stored and returned.
 */
public final class RxCacheStandIn {

    private RxCacheStandIn() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> cacheInterface) {
        Map<String, Entry> entries = new ConcurrentHashMap<>();
        return (T) Proxy.newProxyInstance(cacheInterface.getClassLoader(), new Class<?>[]{cacheInterface},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? method.invoke(entries, args)
                        : call(entries, method, args));
    }

    @SuppressWarnings("unchecked")
    private static Observable<Reply<Object>> call(Map<String, Entry> entries, Method method, Object[] args) {
        Observable<Object> source = null;
        Object key = "";
        EvictProvider evict = null;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                source = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                key = ((DynamicKey) arg).key;
            } else if (arg instanceof EvictProvider) {
                evict = (EvictProvider) arg;
            }
        }
        String prefix = method.getName() + "$";
        String entryKey = prefix + key;
        if (evict instanceof EvictDynamicKey && evict.evict) {
            entries.remove(entryKey);
        } else if (evict != null && evict.evict) {
            entries.keySet().removeIf(k -> k.startsWith(prefix));
        }
        Entry hit = entries.get(entryKey);
        if (hit != null && System.currentTimeMillis() < hit.expiresAt) {
            return Observable.just(new Reply<>(hit.data));
        }
        LifeCache life = method.getAnnotation(LifeCache.class);
        long lifetime = life == null ? Long.MAX_VALUE / 2 : life.timeUnit().toMillis(life.duration());
        return source.map(data -> {
            entries.put(entryKey, new Entry(data, System.currentTimeMillis() + lifetime));
            return new Reply<>(data);
        });
    }

    private static final class Entry {
        final Object data;
        final long expiresAt;

        Entry(Object data, long expiresAt) {
            this.data = data;
            this.expiresAt = expiresAt;
        }
    }
}

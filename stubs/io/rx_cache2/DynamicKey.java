// Stand-in for RxCache's DynamicKey (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * Keeps one cache entry per key within a provider method.
 */
public class DynamicKey {

    final Object key;

    public DynamicKey(Object key) {
        this.key = key;
    }
}

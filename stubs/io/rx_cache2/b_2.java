// Stand-in for RxCache's DynamicKey (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * Keeps one cache entry per key within a provider method.
 */
public class b_2 {

    final Object key;

    public b_2(Object key) {
        this.key = key;
    }
}

// Stand-in for RxCache's EvictProvider (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * When true, every entry of the provider method is dropped before the call.
 */
public class g {

    final boolean evict;

    public g(boolean evict) {
        this.evict = evict;
    }
}

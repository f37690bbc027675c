// Stand-in for RxCache's EvictProvider (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * When true, every entry of the provider method is dropped before the call.
 */
public class EvictProvider {

    final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }
}

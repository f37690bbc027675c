// Stand-in for RxCache's EvictDynamicKey (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * When true, only the entry of the call's dynamic key is dropped before the call.
 */
public class EvictDynamicKey extends EvictProvider {

    public EvictDynamicKey(boolean evict) {
        super(evict);
    }
}

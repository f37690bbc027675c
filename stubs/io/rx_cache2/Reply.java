// Stand-in for RxCache's Reply (io.rx_cache2); written from its callers here.
package io.rx_cache2;

/**
 * Wraps the data a cache provider returns.
 */
public final class Reply<T> {

    private final T data;

    Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}

// Stand-in for RxErrorHandler's listener (me.jessyan.rxerrorhandler); written from its callers here.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * Receives every error an ErrorHandleSubscriber sees.
 */
public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}

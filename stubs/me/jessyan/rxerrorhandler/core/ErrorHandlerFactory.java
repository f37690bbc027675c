// Stand-in for RxErrorHandler's handler factory (me.jessyan.rxerrorhandler); written from its callers here.
package me.jessyan.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

/**
 * Passes an error, with the handler's context, to the listener.
 */
public class ErrorHandlerFactory {

    private final Context context;
    private final ResponseErrorListener listener;

    ErrorHandlerFactory(Context context, ResponseErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void handleError(Throwable t) {
        listener.handleResponseError(context, t);
    }
}

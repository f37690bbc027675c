/*
 * Turns network and parsing errors reported to the Rx error handler into a localized message and
 * broadcasts it. handleResponseError logs the throwable and picks a string resource by exception
 * type, leaving HTTP status codes to getHttpErrorMessage. It then posts the text on the EventBus
 * under the requestErrorEvent tag for subscribers to display.
 */
package com.cydavio.oneps.app;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.jess.arms.utils.ArmsUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.json.JSONException;
import org.simple.eventbus.EventBus;

import retrofit2.HttpException;

public class ResponseErrorHandler implements ResponseErrorListener {

    /**
     * Maps 500, 404, 403 and 307 to fixed strings; any other status, for example 401 or 502, falls
     * back to the exception's own message.
     */
    private String getHttpErrorMessage(Context context, HttpException httpException) {
        if (httpException.code() == 500) {
            return ArmsUtils.getString(context, R.string.server_error);
        } else if (httpException.code() == 404) {
            return ArmsUtils.getString(context, R.string.requested_address_error);
        } else if (httpException.code() == 403) {
            return ArmsUtils.getString(context, R.string.request_rejected);
        } else if (httpException.code() == 307) {
            return ArmsUtils.getString(context, R.string.request_redirected);
        } else {
            return httpException.message();
        }
    }

    @Override
    public void handleResponseError(Context context, Throwable t) {
        timber.log.Timber.tag("Catch-Error").e(t);

        // The unknown-error text stays in place for any throwable not matched below, such as an
        // IllegalStateException.
        String text = ArmsUtils.getString(context, R.string.unknown_error);
        if (t instanceof UnknownHostException) {
            text = ArmsUtils.getString(context, R.string.network_unavailable);
        } else if (t instanceof SocketTimeoutException) {
            text = ArmsUtils.getString(context, R.string.request_network_timeout);
        } else if (t instanceof HttpException) {
            text = getHttpErrorMessage(context, (HttpException) t);
        } else if (t instanceof JsonParseException
                || t instanceof ParseException
                || t instanceof JSONException
                || t instanceof JsonIOException) {
            text = ArmsUtils.getString(context, R.string.data_parsing_error);
        }
        timber.log.Timber.tag("1PS").d(ResponseErrorHandler.class.getName() + "-----" + text);

        // Because a tag is given, only subscribers registered for requestErrorEvent with a String
        // parameter receive this message.
        EventBus.getDefault().post(text, "requestErrorEvent");
    }
}

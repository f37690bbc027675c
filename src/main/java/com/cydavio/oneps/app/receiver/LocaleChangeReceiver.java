package com.cydavio.oneps.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydavio.oneps.user.model.model.HomeRefreshEvent;

import org.simple.eventbus.EventBus;

/**
 * On a locale change the home channels are asked for again, since the server's lists follow the
 * language header.
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new HomeRefreshEvent(true), "refreshEvent");
    }
}

// Stand-in for the old push channel's client library (com.yy.httpproxy; its push server can't be
// had): the settings a ProxyClient is built from. The device's push id is made once and kept in
// the library's preferences ("SharedPreferencePushGenerator", key "pushId"), where the app looks
// for it to unbind the old channel.
package com.yy.httpproxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.httpproxy.subscribe.ConnectCallback;
import com.yy.httpproxy.subscribe.PushCallback;
import com.yy.httpproxy.util.Logger;

import java.util.UUID;

public class Config {
    private final Context context;
    private String host;
    private ConnectCallback connectCallback;
    private PushCallback pushCallback;
    private Class<?> notificationHandler;
    private Class<?> dnsHandler;
    private Class<? extends Logger> logger;

    public Config(Context context) {
        this.context = context.getApplicationContext();
    }

    public Config setHost(String host) {
        this.host = host;
        return this;
    }

    public Config setConnectCallback(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
        return this;
    }

    public Config setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
        return this;
    }

    public Config setNotificationHandler(Class<?> notificationHandler) {
        this.notificationHandler = notificationHandler;
        return this;
    }

    public Config setDnsHandler(Class<?> dnsHandler) {
        this.dnsHandler = dnsHandler;
        return this;
    }

    public Config setLogger(Class<? extends Logger> logger) {
        this.logger = logger;
        return this;
    }

    public String getPushId() {
        SharedPreferences prefs = context.getSharedPreferences("SharedPreferencePushGenerator", Context.MODE_PRIVATE);
        String pushId = prefs.getString("pushId", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("pushId", pushId).apply();
        }
        return pushId;
    }
}

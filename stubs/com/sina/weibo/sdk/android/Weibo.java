// Stand-in for the Sina Weibo SDK (2.x web-OAuth API): the OAuth web dialog. The dialog and the
// Weibo server are not here: authorize records the sign-in with its listener, and the answer is a
// call on that listener.
package com.sina.weibo.sdk.android;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Weibo {
    private static Weibo instance;

    /** The listener of every sign-in asked for, oldest first. */
    public static final List<WeiboAuthListener> REQUESTS = new CopyOnWriteArrayList<>();

    public String appKey;
    public String appSecret;
    public String redirectUrl;
    public Oauth2AccessToken accessToken;

    public static synchronized Weibo getInstance(String appKey, String appSecret, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        instance.appKey = appKey;
        instance.appSecret = appSecret;
        instance.redirectUrl = redirectUrl;
        return instance;
    }

    public void authorize(Context context, WeiboAuthListener listener) {
        REQUESTS.add(listener);
    }

    public void clearToken() {
        accessToken = null;
    }
}

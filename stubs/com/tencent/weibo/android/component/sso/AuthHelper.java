// Stand-in for the Tencent Weibo SDK (com.tencent.weibo): sign-in through the Tencent Weibo app.
// The app is not here: register keeps the listener, auth records the sign-in, and the answer is a
// call on the listener (registeredListener()).
package com.tencent.weibo.android.component.sso;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AuthHelper {
    /** The app key of every sign-in asked for, oldest first. */
    public static final List<Long> REQUESTS = new CopyOnWriteArrayList<>();

    private static long appKey;
    private static OnAuthListener listener;

    private AuthHelper() {
    }

    public static void register(Context context, long appKey, String appSecret, OnAuthListener listener) {
        AuthHelper.appKey = appKey;
        AuthHelper.listener = listener;
    }

    public static void unregister(Context context) {
        listener = null;
    }

    /**
     * Ignores name and calls no listener method; the SDK starts the Weibo app or reports it
     * missing.
     */
    public static void auth(Context context, String name) {
        REQUESTS.add(appKey);
    }

    public static OnAuthListener registeredListener() {
        return listener;
    }
}

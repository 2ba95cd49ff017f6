// Stand-in for the QQ Connect SDK (com.tencent.tauth.Tencent), the app's handle on the QQ app and
// its sign-in and share services. QQ is not here: each sign-in and share is recorded in REQUESTS
// with its listener, and nothing answers it; the QQ app's answer is a call on that listener. The
// stand-in holds no session of its own.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tencent {
    /** One request the app handed to QQ. */
    public static class Request {
        public final String appId;
        /** "login", "shareToQQ" or "shareToQZone". */
        public final String action;
        public final String scope;
        public final Bundle params;
        public final IUiListener listener;

        Request(String appId, String action, String scope, Bundle params, IUiListener listener) {
            this.appId = appId;
            this.action = action;
            this.scope = scope;
            this.params = params;
            this.listener = listener;
        }
    }

    /** Every request handed to QQ, oldest first. */
    public static final List<Request> REQUESTS = new CopyOnWriteArrayList<>();

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Always false here; the SDK's isSessionValid is true while a stored token is still valid.
     */
    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        REQUESTS.add(new Request(appId, "login", scope, null, listener));
        return 0;
    }

    /**
     * Does nothing here; QQ's SDK clears its stored session.
     */
    public void logout(Context context) {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        REQUESTS.add(new Request(appId, "shareToQQ", null, params, listener));
    }

    public void shareToQZone(Activity activity, Bundle params, IUiListener listener) {
        REQUESTS.add(new Request(appId, "shareToQZone", null, params, listener));
    }

    public void release() {
    }
}

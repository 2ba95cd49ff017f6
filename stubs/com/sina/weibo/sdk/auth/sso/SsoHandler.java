// Stand-in for the Sina Weibo SDK (3.x): sign-in through the installed Weibo app (SSO). The Weibo
// app is not here: authorize records the sign-in and starts nothing. The app's answer is the
// activity result that authorizeCallBack is given: RESULT_OK with the token fields (access_token,
// expires_in, uid ...) as extras completes the sign-in, RESULT_CANCELED cancels it, and anything
// else fails it.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SsoHandler {
    /** Every sign-in handed to the Weibo app, oldest first. */
    public static final List<SsoHandler> REQUESTS = new CopyOnWriteArrayList<>();

    public final WeiboAuth weiboAuth;
    private WeiboAuthListener listener;

    /**
     * The activity is not kept here; the Weibo SDK's SsoHandler uses it to start the Weibo app for
     * the sign-in.
     */
    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        this.weiboAuth = weiboAuth;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        REQUESTS.add(this);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey("access_token")) {
            listener.onComplete(data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onWeiboException(new WeiboException("sso authorize failed: " + resultCode));
        }
    }
}

// Stand-in for the Sina Weibo SDK (3.x share API, com.sina.weibo.sdk): the app's sign-in settings (app key,
// redirect URL and scope) for Weibo.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    public static class AuthInfo {
        public final String appKey;
        public final String redirectUrl;
        public final String scope;

        public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }
    }

    public final AuthInfo authInfo;

    public WeiboAuth(Context context, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }
}

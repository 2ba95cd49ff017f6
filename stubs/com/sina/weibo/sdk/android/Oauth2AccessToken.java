// Stand-in for the Sina Weibo SDK (2.x web-OAuth API, com.sina.weibo.sdk.android): an access token with the time it
// runs out.
package com.sina.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String token;
    private long expiresTime;

    /**
     * expiresIn is the token's lifetime in seconds from now.
     */
    public Oauth2AccessToken(String token, String expiresIn) {
        this.token = token;
        if (expiresIn != null && expiresIn.matches("[0-9]+") && !"0".equals(expiresIn)) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0
                && System.currentTimeMillis() < expiresTime;
    }
}

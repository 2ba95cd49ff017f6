/*
 * Holds a QQ OAuth token with its open id, app id, source, lifetime and grant time, and
 * round-trips it through a JSON string. zipInfo writes six fields; unzipInfo reads them back and
 * returns whether the restored token is still valid. Validity compares the seconds elapsed since
 * authTime with expiresIn, both counted in seconds.
 */
package com.yy.android.sharesdk.qzone;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class QTokenInfo implements TokenInfo {

    private String accessToken;

    /**
     * Lifetime in seconds; it stays 0 when never set, which makes isTokenValid return false.
     */
    private long expiresIn;
    private String openId;

    private int authSource;

    private String appId;

    /**
     * Seconds since the epoch at which the token was granted.
     */
    private long authTime;

    public void setAuthSource(int i) {
        authSource = i;
    }

    public void setAppId(String s) {

        appId = s;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String s) {
        accessToken = s;
    }

    public QTokenInfo() {
    }


    public void setExpiresIn(long l) {
        this.expiresIn = l;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String s) {
        this.openId = s;
    }

    public void setAuthTime(long l) {
        this.authTime = l;
    }


    @Override
    public String zipInfo() {
        JSONObject data = new JSONObject();
        try {
            data.put("access_token", accessToken);
            data.put("expires_in", expiresIn);
            data.put("open_id", openId);
            data.put("auth_source", authSource);
            data.put("app_id", appId);
            data.put("auth_time", authTime);
            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null only if a JSON put fails.
        return null;
    }

    @Override
    public boolean unzipInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject data = new JSONObject(info);
                setAccessToken(data.optString("access_token"));
                String expirein = data.optString("expires_in");
                // A missing or non-numeric expiry leaves expiresIn at its current value.
                if (!TextUtils.isEmpty(expirein) && expirein.matches("[0-9]+")) {
                    setExpiresIn(Long.parseLong(expirein));
                }
                setOpenId(data.optString("open_id"));
                setAuthSource(data.optInt("auth_source"));
                setAppId(data.optString("app_id"));
                setAuthTime(data.optLong("auth_time"));

                // The fields are filled even when this returns false, so an expired token still
                // carries its data.
                return isTokenValid();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean isTokenValid() {
        if (!TextUtils.isEmpty(accessToken)) {
            final long nowSec = System.currentTimeMillis() / 1000;
            LogUtil.debug("QTokenInfo", "Qweibo expiresInTime = %s ,nowSec = %s,authTime = %s ", expiresIn, nowSec, authTime);
            // Example: with authTime 1000 and expiresIn 7200, the token is valid while nowSec -
            // 1000 + 60 < 7200, that is until nowSec reaches 8140.
            if (nowSec - authTime + 60 < expiresIn) { // treat the token as expired 60 seconds early
                return true;
            }
        }
        return false;
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getAccess() {
        return getAccessToken();
    }

    @Override
    public String getSnsUid() {
        return getOpenId();
    }
}

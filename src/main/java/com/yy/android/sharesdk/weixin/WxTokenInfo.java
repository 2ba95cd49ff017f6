/*
 * Holds a third-party login token record (open id, access token, expiry, scope, refresh token and
 * code) and turns it into a JSON string and back. zipInfo writes five fields under fixed keys and
 * unzipInfo reads the same keys back, so the two methods must stay in step. The code field is set
 * and read on its own and never takes part in that round trip.
 */
package com.yy.android.sharesdk.weixin;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WxTokenInfo implements TokenInfo {
    // 人的UID
    private String openId;
    // 提供平台SNS的访问令牌
    private String accessToken;
    // 令牌过期的时间
    private String expiresIn;
    private String scope;
    private String refreshToken;

    /**
     * Held only in memory: zipInfo never writes it and unzipInfo never restores it.
     */
    private String code;
    public WxTokenInfo() {}

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String zipInfo() {
        // Access token and open id are the two required fields, and if either is empty the method
        // returns null instead of JSON, so callers must handle null.
        if (TextUtils.isEmpty(accessToken)) {
            return null;
        }
        // The optional fields are copied into locals, so empty values are written as "" while the
        // stored fields stay unchanged.
        String expiresIn = this.expiresIn;
        if (TextUtils.isEmpty(this.expiresIn)) {
            expiresIn = "";
        }
        if (TextUtils.isEmpty(openId)) {
            return null;
        }
        String refreshToken = this.refreshToken;
        if (TextUtils.isEmpty(this.refreshToken)) {
            refreshToken = "";
        }
        String scope = this.scope;
        if (TextUtils.isEmpty(this.scope)) {
            scope = "";
        }
        // Example: access token "a", open id "o" and all other fields null give KEY_ACCESS_TOKEN
        // "a", KEY_OPEN_ID "o" and "" under KEY_EXPIRES_IN, KEY_REFRESH_TOKEN and KEY_SCOPE.
        JSONObject tokenObj = new JSONObject();
        try {
            tokenObj.put("KEY_ACCESS_TOKEN", accessToken);
            tokenObj.put("KEY_EXPIRES_IN", expiresIn);
            tokenObj.put("KEY_REFRESH_TOKEN", refreshToken);
            tokenObj.put("KEY_OPEN_ID", openId);
            tokenObj.put("KEY_SCOPE", scope);
            return  tokenObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean unzipInfo(String tokenInfo) {
        if (TextUtils.isEmpty(tokenInfo)) {
            return false;
        }
        try {
            // optString returns "" for a missing key, so partial JSON still leaves every field
            // non-null. If the string does not parse, no setter runs and the old values are kept.
            JSONObject jsonObject = new JSONObject(tokenInfo);
            setAccessToken(jsonObject.optString("KEY_ACCESS_TOKEN"));
            setExpiresIn(jsonObject.optString("KEY_EXPIRES_IN"));
            setOpenId(jsonObject.optString("KEY_OPEN_ID"));
            setScope(jsonObject.optString("KEY_SCOPE"));
            setRefreshToken(jsonObject.optString("KEY_REFRESH_TOKEN"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isTokenValid();
    }

    @Override
    public boolean isTokenValid() {
        return true;
    }

    @Override
    public String getAccess() {
        return accessToken;
    }

    @Override
    public String getSnsUid() {
        return null;

    }

    @Override
    public String getCode() {
        return code;
    }
}

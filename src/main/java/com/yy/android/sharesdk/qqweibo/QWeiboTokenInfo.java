/*
 * TokenInfo for weibo login that holds the access token, open id, omas key and token, refresh
 * token, expiry length and auth time, and converts them to and from a JSON string that
 * ShareSdkModel stores. zipInfo serializes seven fields, but only when the access token, refresh
 * token and open id are all non-empty; otherwise it returns null. unzipInfo reads the fields back
 * and reports success only if isTokenValid passes. isTokenValid compares the seconds elapsed since
 * authTime, plus a 60-second margin, against expiresIn.
 */
package com.yy.android.sharesdk.qqweibo;

import android.text.TextUtils;

import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 腾讯微博登录所需要的各种token信息
 *
 */
public class QWeiboTokenInfo implements TokenInfo {
    /* 访问口令 */
    private String accessToken;
    /* 腾讯微博openid */
    private String openId;
    /* 腾讯微博分配的key */
    private String omasKey;
    /* 腾讯微博分配的token */
    private String omasToken;
    /* 过期时间 */
    private long expiresIn;
    /* 刷新口令，可用于刷新AccessToken */
    private String refreshToken;
    /* 授权时间 */
    private long authTime;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOmasKey(String omasKey) {
        this.omasKey = omasKey;
    }

    public void setOmasToken(String omasToken) {
        this.omasToken = omasToken;
    }

    public void setOpenId(final String openId) {
        this.openId = openId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    @Override
    public String zipInfo() {
        String result = null;
        // A null result makes ShareSdkModel.saveToken log an error and store nothing.
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(openId)) {
            // Empty omas values are set to "", so the JSON always carries both keys.
            if (TextUtils.isEmpty(omasToken)) {
                omasToken = "";
            }
            if (TextUtils.isEmpty(omasKey)) {
                omasKey = "";
            }
            JSONObject jsob = new JSONObject();
            try {
                jsob.put("access_token", accessToken);
                // expiresIn and authTime are written as JSON numbers. optString and getString read
                // them back as digit text, which passes the digit checks in unzipInfo.
                jsob.put("expires_in", expiresIn);
                jsob.put("refresh_token", refreshToken);
                jsob.put("open_id", openId);
                jsob.put("omas_key", omasKey);
                jsob.put("omas_token", omasToken);
                jsob.put("auth_time", authTime);
                result = jsob.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    @Override
    public boolean unzipInfo(String zipData) {
        boolean result = false;
        if (!TextUtils.isEmpty(zipData)) {
            try {
                JSONObject jsob = new JSONObject(zipData);
                setAccessToken(jsob.optString("access_token"));
                // Expiry is set only when the text is all digits. A missing or negative value
                // leaves the previous expiresIn, which is 0 on a fresh instance, so the token then
                // fails isTokenValid.
                String expires = jsob.optString("expires_in");
                if (!TextUtils.isEmpty(expires) && expires.matches("[0-9]+")) {
                    setExpiresIn(Long.parseLong(expires));
                }
                setRefreshToken(jsob.optString("refresh_token"));
                setOmasKey(jsob.optString("omas_key"));
                setOmasToken(jsob.optString("omas_token"));
                setOpenId(jsob.optString("open_id"));
                // Unlike optString, getString throws JSONException when auth_time is missing. The
                // catch below then leaves the result false.
                String auth = jsob.getString("auth_time");
                if (!TextUtils.isEmpty(auth) && auth.matches("[0-9]+")) {
                    setAuthTime(Long.parseLong(auth));
                }
                result = isTokenValid();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean isTokenValid() {
        boolean result = false;
        if (!TextUtils.isEmpty(accessToken)) {
            // now is in seconds, so authTime must be stored in seconds and expiresIn as a duration
            // in seconds.
            long now = System.currentTimeMillis() / 1000;
            LogUtil.verbose("QWeiboTokenInfo", "Qweibo expiresInTime = %s ,nowSec = %s,authTime = %s ", expiresIn, now, authTime);
            // Expires 60 seconds early. With authTime 1000 and expiresIn 7200: at now 8000, 7000 +
            // 60 = 7060 < 7200, so the token is valid; at now 8141, 7141 + 60 = 7201, so it is
            // not.
            if (now - authTime + 60 < expiresIn) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public String getAccess() {

        return accessToken;
    }

    @Override
    public String getSnsUid() {
        return openId;
    }

    @Override
    public String getCode() {
        return null;
    }
}

package com.yy.platform.loginlite.utils;

import com.yy.platform.loginlite.YYInfo;

import org.json.JSONObject;

/**
 * Stand-in for the login-lite SDK's user data reader (missing piece): the server's user data is
 * the JSON object {"uid": ..., "credit": ...}.
 */
public class UserInfoUtils {
    public static void unPack(String userData, YYInfo info) {
        try {
            JSONObject json = new JSONObject(userData);
            info.mUid = json.optLong("uid");
            info.mCredit = json.optString("credit", null);
        } catch (Exception e) {
            info.mUid = 0;
        }
    }
}

/*
 * Persists sign-in tokens per platform type in a SharedPreferences file named "share_sdk" plus the
 * uid, under the key "key_token_" plus the type. saveToken stores the string from
 * TokenInfo.zipInfo. loadToken gets an empty instance for the type from ShareUtils.createTokenInfo
 * and fills it with unzipInfo. clearToken removes that one key. setUid should be called before the
 * token methods, because the file name depends on it. The same map also maps error codes to
 * messages through putError and getError.
 */
package com.yy.android.sharesdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yy.android.sharesdk.ShareUtils;
import com.yy.android.sharesdk.entity.ErrorEntry;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sharesdk的数据模型
 *
 */
public class ShareSdkModel {

    private String uid;
    /**
     * Holds Integer error codes mapped to message strings. Both putError and getError autobox the
     * int code, so lookups match stored entries, and a repeated code overwrites the earlier
     * message.
     */
    public Map tokens = new HashMap();

    public SharedPreferences getPreferences(Context context) {
        SharedPreferences result = null;
        // A null uid is replaced by "" for good, so the file is then just "share_sdk".
        if (uid == null) {
            LogUtil.debug("ShareSdkModel", "--  uid error --");
            uid = "";
        }

        // With a null context this returns null, and every token method treats that as failure.
        if (context == null) {
            LogUtil.debug("ShareSdkModel", "--  context == null --");
        } else {
            result = context.getSharedPreferences("share_sdk" + uid,
                    Context.MODE_PRIVATE);
        }

        return result;
    }

    /**
     * 保存token信息
     *
     * @param context
     * @param tokenType tokenType
     * @param token
     */
    public void saveToken(Context context, int tokenType, TokenInfo token) {
        SharedPreferences preferences = getPreferences(context);
        // zipInfo is called before any check, so token must not be null. A null or empty string,
        // or type 0, is not saved.
        String tokenStr = token.zipInfo();
        if (preferences != null && !TextUtils.isEmpty(tokenStr) && tokenType != 0) {
            String key = "key_token_" + tokenType;
            SharedPreferences.Editor editor = preferences.edit();

            editor.putString(key, tokenStr);
            editor.commit();
        } else {
            LogUtil.error("ShareSdkModel", " saveToken error");
        }
    }

    /**
     * 载入token
     *
     * @param context
     * @param tokenType tokenType
     * @return 获取到的token，如果没有取到则为null
     */
    public TokenInfo loadToken(Context context, int tokenType ) {
        SharedPreferences preferences = getPreferences(context);
        String key = "key_token_" + tokenType;
        if (preferences != null) {
            // A missing key yields "". QWeiboTokenInfo.unzipInfo returns false for an empty
            // string, so for that type loadToken returns null.
            String tokenStr = preferences.getString(key, "");
            LogUtil.verbose("ShareSdkModel", "tokenStr = " + tokenStr);
            TokenInfo token = ShareUtils.createTokenInfo(tokenType);
            // Returns null when no instance exists for the type or unzipInfo reports failure. For
            // QWeiboTokenInfo, that includes a token that has expired.
            if (token != null && token.unzipInfo(tokenStr)) {
                return token;
            }
        }
        return null;
    }

    /**
     * 清除token
     *
     * @param context
     * @param tokenType tokenType
     * @return 是否成功
     */
    public boolean clearToken(Context context, int tokenType) {
        boolean result = false;
        SharedPreferences preferences = getPreferences(context);
        String key = "key_token_" + tokenType;
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();

            // This removes only the key built above, leaving other token types for the uid;
            // the result is true whenever preferences exist.
            editor.remove(key);
            editor.commit();

            result = true;
        }
        return result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void putError(ErrorEntry err) {
        tokens.put(err.code, err.message);
    }

    public String getError(int key) {
        return (String) tokens.get(key);
    }

}

/*
 * Wraps one b_2 instance and forwards every call to it. Before that instance is built, the
 * constructor may overwrite the static APP_KEY and APP_SECRET fields on a_2. Because those fields
 * are static, credentials set here are shared by every instance in the process. The protected
 * query methods are the path XiamiSDK uses for its network requests, and the setters pass device
 * and version data through.
 */
package com.selvanix.sdk;

import android.content.Context;

import com.selvanix.core.api.ApiResponse;
import com.selvanix.core.b.g;
import com.selvanix.core.exceptions.AuthExpiredException;
import com.selvanix.core.exceptions.ResponseErrorException;
import com.selvanix.music.a.a.a;
import com.selvanix.music.a.a_2;
import com.selvanix.music.a.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class MusicManager {

    b_2 musicLibraryManager;

    public MusicManager(Context ctx, String appKey, String appSecret) {
        // Both values must be non-null to be applied; if either is null, the static values set
        // earlier stay in place.
        if (appKey != null && appSecret != null) {
            a_2.APP_KEY = appKey;
            a_2.APP_SECRET = appSecret;
        }
        musicLibraryManager = new b_2(ctx);
    }

    public void delete(Context ctx) {
        musicLibraryManager.delete(ctx);
    }

    public void enableLog(boolean enable) {
        g.enableLog(enable);
    }

    protected InputStream getResponseStream(String method,
            Map<String, Object> params) {
        return musicLibraryManager.getResponseStream(method, params);
    }

    /**
     * Synchronous form that returns an ApiResponse. The overload below takes a callback of type a
     * instead.
     */
    protected ApiResponse queryMusic(String mehotd, Map<String, Object> params) {
        return musicLibraryManager.queryMusic(mehotd, params);
    }

    protected void queryMusic(String method, Map<String, Object> params,
            a cb) {
        musicLibraryManager.queryMusic(method, params, cb);
    }

    protected ApiResponse queryMusicByApi(String method,
            Map<String, Object> params) {
        return musicLibraryManager.queryMusicByApi(method, params);
    }

    /**
     * Returns the raw JSON text. Unlike the other query methods, it declares checked exceptions
     * for hashing, I/O, expired auth and error responses, so callers must handle them.
     */
    protected String queryMusicJsonString(String mehotd,
            Map<String, Object> params) throws NoSuchAlgorithmException,
            IOException, AuthExpiredException, ResponseErrorException {
        return musicLibraryManager.queryMusicJsonString(mehotd, params);
    }

    /**
     * 版本号
     * 
     * @param versionCode
     */
    public void setAppVersion(int versionCode) {
        musicLibraryManager.setAppVersion(versionCode);
    }

    public void setAppVersionName(String versionName) {
        musicLibraryManager.setAppVersionName(versionName);
    }

    public void setDeviceId(String deviceId) {
        musicLibraryManager.setDeviceId(deviceId);
    }

    /**
     * All values pass through unchanged. XiamiSDK turns the user id into a String with
     * String.valueOf before it calls this.
     */
    public void storeToken(Context context, String accessToken,
            String refreshToken, long expiresIn, String userId) {
        musicLibraryManager.storeToken(context, accessToken, refreshToken,
                expiresIn, userId);
    }
}

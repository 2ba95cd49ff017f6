/*
 * Drives Sina Weibo login, profile lookup, posting and logout through the older Weibo web SDK, and
 * reports outcomes to an OnActionResultListener as onCompleteSuc or an integer failure code. The
 * tokenInfo field is the shared state: login fills it and saves it through recordListener, isLogin
 * restores it from there, and getSnsInfo and share both read it. When that token is missing or
 * expired, getSnsInfo and share call startAuthorize and carry on once login has replaced it. The
 * profile is cached in userInfo until isAvailable clears both fields. Posting results reach the
 * caller through one shared requestListener, which forwards them to the listener stored by the
 * latest sendStatus.
 */
package com.yy.android.sharesdk.sina;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.android.Oauth2AccessToken;
import com.sina.weibo.sdk.android.Weibo;
import com.sina.weibo.sdk.android.WeiboAuthListener;
import com.sina.weibo.sdk.android.WeiboDialogError;
import com.sina.weibo.sdk.android.WeiboException;
import com.sina.weibo.sdk.android.api.StatusesAPI;
import com.sina.weibo.sdk.android.net.RequestListener;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.entity.ErrorEntry;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.http.HttpRequest;
import com.yy.android.sharesdk.http.RequestParameters;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.HttpCallback;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaSdkController extends AbsSdkController {

    /**
     * Current token, replaced by a new object on each successful login and set to null by
     * isAvailable.
     */
    protected SinaTokenInfo tokenInfo;

    /**
     * Profile cached by fetchUserInfo. Once it is non-null, getSnsInfo answers from it without a
     * request until isAvailable resets it. A failed parse stores null here.
     */
    protected SinaInfo userInfo;

    /**
     * Listener of the most recent sendStatus call. The shared requestListener reads it only when
     * its posted runnables run, so a newer post takes over results of an older one still in
     * flight.
     */
    private OnActionResultListener resultListener;

    public SinaSdkController(OnRecordListener recordListener, int type) {
        super(recordListener, type);
        // With a null listener, checkAppConfig only returns false, so an unconfigured instance is
        // built silently and loads no token. When configured, isLogin(null) pulls the saved token
        // from recordListener into tokenInfo.
        if (checkAppConfig(null)) {
            Weibo.getInstance(appId, appKey, redirectUri);
            // 从本地记录中恢复token
            isLogin(null);
        }
    }

    @Override
    public void login(final Activity activity,
            final OnActionResultListener listener) {
        // A missing appId, appKey or redirectUri ends the call here, with failure code 28 from
        // checkAppConfig.
        if (!checkAppConfig(listener)) {
            return;
        }
        Weibo weibo = Weibo.getInstance(getAppId(), getAppKey(),
                getRedirectUri());
        weibo.authorize(activity, new WeiboAuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // Each field is read as a string from the authorization bundle. A missing key
                // gives null, which is stored unchanged.
                String token = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                String remind_int = values.getString("remind_in");
                String uid = values.getString("uid");
                // Authorization time in whole seconds. buildAccessToken later adds the expires_in
                // seconds to it to derive the expiry.
                long createAt = System.currentTimeMillis() / 1000;
                LogUtil.debug(
                        " expires_in = %s , uid = %s,createAt = %s ,remindIn = %s",
                        expires_in, uid, createAt, remind_int);

                // tokenInfo is replaced before saveToken and before the listener runs. Callbacks
                // in getSnsInfo and share read the field rather than their arguments, so they see the
                // new token.
                tokenInfo = new SinaTokenInfo();
                tokenInfo.setUid(uid);
                tokenInfo.setExpiresIn(expires_in);
                tokenInfo.setAccessToken(token);
                tokenInfo.setAuthTime(createAt);
                tokenInfo.setCode(remind_int);
                if (recordListener != null) {
                    // 回调记录token
                    recordListener.saveToken(tokenInfo, getType());
                }
                if (listener != null) {
                    listener.onCompleteSuc(tokenInfo, null, null);
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                if (listener != null) {
                    // Code 6 for an SDK exception and 8 for a dialog error below. Neither path
                    // touches the stored token.
                    listener.onFail(6);
                }
            }

            @Override
            public void onError(WeiboDialogError e) {
                if (listener != null) {
                    listener.onFail(8);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public void getSnsInfo(final Activity activity,
            final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        // A cached profile is returned straight away, even if the token has since expired, because
        // only isAvailable clears userInfo.
        if (userInfo != null) {
            if (listener != null) {
                listener.onCompleteSuc(tokenInfo, userInfo, null);
            }
            return;
        }
        // Validity is judged by SinaTokenInfo itself here, whereas share judges it through
        // buildAccessToken.
        boolean isTokenValid = tokenInfo != null && tokenInfo.isTokenValid();
        if (isTokenValid) {
            // 尝试请求用户信息
            fetchUserInfo(activity, listener);
        } else {
            // 授权
            startAuthorize(activity, new OnActionResultListener() {

                // The arguments are ignored. fetchUserInfo reads the tokenInfo field that
                // login set before calling back.
                @Override
                public void onCompleteSuc(TokenInfo tokenInfo,
                        BindInfo userInfo, String msg) {
                    // SNS平台授权成功后，尝试请求用户信息
                    fetchUserInfo(activity, listener);
                }

                @Override
                public void onFail(int errorCode) {
                    // Authorization failures and cancels are passed through unchanged, so the
                    // caller sees login's codes 6 or 8.
                    if (listener != null) {
                        listener.onFail(errorCode);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public boolean isGetCode() {
                    return false;
                }
            });
        }
    }

    @Override
    public void isLogin(OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        // A token already in memory is reported without an expiry check. With a null listener, the
        // else branch runs even when tokenInfo is set, and the token is reloaded from
        // recordListener.
        if (tokenInfo != null && listener != null) {

            listener.onCompleteSuc(tokenInfo, null, null);
        } else {
            // token为空的情况，从插件那里拿一下token
            TokenInfo localTokenInfo = recordListener.obtainToken(getType());
            if (localTokenInfo != null) {
                // The cast assumes recordListener stored a SinaTokenInfo for this type, as login's
                // saveToken does.
                tokenInfo = (SinaTokenInfo) localTokenInfo;

                if (listener != null) {
                    Oauth2AccessToken token = buildAccessToken();
                    // Code 9 when the saved token lacks access_token or expires_in, or its session
                    // has expired. Code 21 below when nothing was saved.
                    if (token != null && token.isSessionValid()) {

                        listener.onCompleteSuc(tokenInfo, null, null);
                    } else {
                        listener.onFail(9);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFail(21);
                }
            }
        }

    }

    /**
     * Calls login through dynamic dispatch, so a subclass override of login is the one used.
     */
    protected void startAuthorize(final Activity activity,
            final OnActionResultListener listener) {
        login(activity, listener);
    }

    @Override
    public void share(final Activity activity, ShareSnsContent shareSnsContent,
            final OnActionResultListener listener) {
        if (!checkAppConfig(listener)) {
            return;
        }
        // url may be a local file path, an http address or neither, and sendStatus picks the API
        // from that.
        final String text = shareSnsContent.getText();
        // 微博图片只需要图片路径
        final String url = shareSnsContent.url;

        // A true result from validateContent ends the share. Any failure report is left to
        // validateContent, which receives the listener.
        if (validateContent(listener, text)) {
            return;
        }

        String accessToken = getAccessToken();

        Oauth2AccessToken token = buildAccessToken();

        // A share needs both a non-empty access token and an unexpired session built from the
        // stored expiry. Otherwise the user goes through authorization first.
        Boolean isTokenValid = !TextUtils.isEmpty(accessToken)
                && token != null && token.isSessionValid();
        if (isTokenValid) {
            // 可以直接发微博
            sendStatus(text, url, listener, token);
        } else {
            // 授权
            startAuthorize(activity, new OnActionResultListener() {

                @Override
                public void onCompleteSuc(TokenInfo tokenInfo,
                        BindInfo userInfo, String msg) {
                    // Rebuilt from the tokenInfo that login just stored, because the callback
                    // arguments are not used.
                    Oauth2AccessToken token = buildAccessToken();
                    sendStatus(text, url, listener, token);
                }

                @Override
                public void onFail(int errorCode) {
                    if (listener != null) {
                        listener.onFail(errorCode);
                    }
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public boolean isGetCode() {
                    return false;
                }
            });
        }
    }

    @Override
    public void logout(OnActionResultListener listener) {
        // isAvailable runs first because the revoke request it issues needs tokenInfo. It then
        // nulls tokenInfo and userInfo. Its return value is not used here.
        isAvailable();
        Weibo weibo = Weibo.getInstance(getAppId(), getAppKey(),getRedirectUri());
        if (weibo != null) {
            LogUtil.debug("SinaSdkController", " clearToken ");
            weibo.clearToken();
        }
        // Success is reported only if recordListener confirms the saved token was removed.
        // Otherwise the code is 22, even though the in-memory token is already gone.
        boolean recored = recordListener.clearToken(getType());
        if (listener != null) {
            if (recored) {
                listener.onCompleteSuc(null, null, null);
            } else {
                listener.onFail(22);
            }
        }
    }

    private void requestUserInfo(Context context, HttpCallback httpCallback) {
        HttpRequest request = new HttpRequest();
        // Without an appId or a token, no request is sent and httpCallback is not called.
        if (!TextUtils.isEmpty(appId) && tokenInfo != null) {
            RequestParameters parameters = new RequestParameters();
            parameters.put("source", appId);

            parameters.put("access_token", tokenInfo.getAccessToken());
            // 用户Uid
            parameters.put("uid", tokenInfo.getUid());

            // The token goes both into the query parameters and into the separate token argument
            // of HttpRequest.execute.
            request.execute(context, "https://api.weibo.com/2/users/show.json",
                    "GET", parameters, null,
                    tokenInfo.getAccessToken(), null, httpCallback);
        }
    }

    private boolean revokeAuth(Context context) {
        HttpRequest request = new HttpRequest();
        boolean ret = false;
        if (!TextUtils.isEmpty(appId) && tokenInfo != null) {
            RequestParameters parameters = new RequestParameters();
            parameters.put("access_token", tokenInfo.getAccessToken());
            request.execute(context, "https://api.weibo.com/oauth2/revokeoauth2",
                    "GET", parameters, null,
                    tokenInfo.getAccessToken(), null, new HttpCallback() {

                        @Override
                        public void onResult(Object object) {
                            if (object != null && object instanceof String) {
                                String response = (String) object;
                                LogUtil.debug(" response = %s", response);
                                if (response != null) {
                                    parseRevokeResult(response);
                                }

                            }
                        }
                    });
            // ret becomes true once the revoke request has been issued. It does not reflect the
            // server's answer, which is only parsed and logged.
            ret = true;
        }
        return ret;
    }

    /**
     * Returns true only when the response JSON has a result field equal to the string true. A
     * missing field or non-JSON text throws JSONException, which gives false.
     */
    private boolean parseRevokeResult(String response) {
        boolean isReset = false;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            LogUtil.debug(" result = %s", result);
            if (!TextUtils.isEmpty(result) && result.equals("true")) {
                isReset = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isReset;
    }

    /**
     * optString returns an empty string for a missing key, so only text that is not valid JSON
     * makes this method return null.
     */
    private SinaInfo parseUserInfo(String response) {
        SinaInfo info = null;
        try {
            info = new SinaInfo();
            JSONObject jsonObject = new JSONObject(response);

            String screenName = jsonObject.optString("screen_name");
            String name = jsonObject.optString("name");
            String imgUrl = jsonObject.optString("profile_image_url");
            String uid = jsonObject.optString("id");
            String gender = jsonObject.optString("gender");

            // Gender codes: a value starting with m gives 1, any other non-empty value such as f
            // gives 2, and an absent or empty field gives 0.
            if (!TextUtils.isEmpty(gender)) {
                if (gender.startsWith("m")) {
                    info.setGender(1);
                } else {
                    info.setGender(2);
                }
            } else {
                info.setGender(0);
            }
            LogUtil.info(" screenName = %s,name= %s,profileImgUrl = %s",
                    screenName, name, imgUrl);
            info.setUid(uid);
            info.setScreenName(screenName);
            info.setName(name);
            info.setProfileImageUrl(imgUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            info = null;
        }
        return info;
    }

    private void fetchUserInfo(final Activity activity,
            final OnActionResultListener listener) {
        requestUserInfo(activity.getApplicationContext(), new HttpCallback() {
            @Override
            public void onResult(Object object) {
                // A response that is not a String is ignored and the listener is not notified. An
                // empty string keeps the earlier userInfo but still notifies.
                if (object != null && object instanceof String) {
                    String response = (String) object;
                    LogUtil.info(" response = %s", response);

                    if (!TextUtils.isEmpty(response)) {
                        userInfo = parseUserInfo(response);
                    }
                    notifyUserInfo(listener);
                }
            }
        });

    }

    private void notifyUserInfo(final OnActionResultListener listener) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    // A null userInfo becomes failure code 16. Otherwise the token and profile are
                    // reported together.
                    if (userInfo == null) {
                        listener.onFail(16);
                    } else {
                        listener.onCompleteSuc(tokenInfo, userInfo, null);
                    }
                }
            }
        });
    }

    /**
     * One listener is shared by every sendStatus call, and each result is re-posted to handler
     * before resultListener is read.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onComplete(final String response) {
            // 微博分享成功
            LogUtil.info("SinaSdkController", "-- share  onComplete--");
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onCompleteSuc(tokenInfo, userInfo,
                                response);
                    }
                }
            });

        }

        @Override
        public void onIOException(IOException e) {
            LogUtil.info("SinaSdkController", "-- share onIOException --");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 分享失败
                    if (resultListener != null) {
                        // A network failure while posting gives code 7.
                        resultListener.onFail(7);
                    }
                }
            });
        }

        @Override
        public void onError(final WeiboException error) {
            LogUtil.info("-- share onError  %s --", error.getMessage());
            // 分享失败
            handler.post(new Runnable() {

                @Override
                public void run() {
                    if (error != null) {
                        String msg = error.getMessage();
                        // The SDK error message is parsed as the JSON error body shown at
                        // parseError. For example, error_code "20012" is recorded through
                        // recordListener and reported as onFail(20012). A message that is not JSON
                        // gives null, and the code falls back to 6.
                        ErrorEntry cause = parseError(msg);
                        if (cause != null) {
                            recordListener.addErrorEntry(cause);
                            if (resultListener != null) {
                                resultListener.onFail(cause.code);
                                return;
                            }
                        }
                    }
                    if (resultListener != null) {
                        resultListener.onFail(6);
                    }
                }
            });
        }
    };

    protected void sendStatus(String text, String url,
            OnActionResultListener listener, Oauth2AccessToken token) {
        StatusesAPI api = new StatusesAPI(token);
        // An existing local file uploads the image, an http URL goes to uploadUrlText, and
        // anything else posts text only.
        if (isFileExists(url)) {
            // 有图片，上传带图片的微博
            api.upload(text, url, null, null, requestListener);
        } else if (isHttpUrl(url)) {
            api.uploadUrlText(text, url, null, null, requestListener);
        } else {
            // 无图片，上传纯文字微博
            api.update(text, null, null, requestListener);
        }
        resultListener = listener;
    }

    @Override
    public boolean isAvailable() {
        // Revokes the current token remotely, then drops tokenInfo and userInfo whether or not a
        // revoke was sent.
        boolean ret = revokeAuth(recordListener.getContext());
        if (ret) {
            LogUtil.debug("SinaSdkController", " Sina reset isRevoke = %s", ret);
        }
        tokenInfo = null;
        userInfo = null;
        return ret;
    }

    /*
     * 获取授权信息
     */
    private String getAccessToken() {
        // Returns null rather than an empty string when there is no usable token.
        return tokenInfo != null
                && !TextUtils.isEmpty(tokenInfo.getAccessToken()) ? tokenInfo
                .getAccessToken() : null;
    }

    /*
     * 获取授权信息
     */
    private String getExpiresIn() {
        return tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getExpiresIn()) ? tokenInfo
                .getExpiresIn() : null;
    }

    /**
     * 从本地token中构造
     */
    private Oauth2AccessToken buildAccessToken() {
        String access_token = getAccessToken();
        String expires_in = getExpiresIn();
        Oauth2AccessToken token = null;
        // Both values must be non-empty, or null is returned, and callers treat null as an invalid
        // session.
        if (!TextUtils.isEmpty(access_token)
                && !TextUtils.isEmpty(expires_in)) {
            LogUtil.debug("expiresIn = %s ", expires_in);
            token = new Oauth2AccessToken(access_token, expires_in);
            // Lifetime is counted from authTime (seconds) when it was recorded.
            long authTime = tokenInfo.getAuthTime();
            // Example: authTime 1000 and expires_in 3600 give an expiry of 1000 * 1000 + 3600 *
            // 1000 = 4600000 ms. A non-numeric expires_in makes Long.parseLong throw
            // NumberFormatException.
            if (authTime > 0 && token.getExpiresTime() != 0) {
                token.setExpiresTime(authTime * 1000
                        + Long.parseLong(expires_in) * 1000);
            }
        }
        return token;
    }

    /**
     * error 返回结果例子 { "request": "/2/statuses/update.json", "error_code": "20012",
     * "error": "Duplicate content." }
     */
    private ErrorEntry parseError(String response) {
        ErrorEntry entry = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when error_code is missing and converts a quoted number such as
            // "20012". Only text that is not JSON makes this method return null.
            int errCode = jsonObject.optInt("error_code");
            String errMsg = jsonObject.optString("error");
            entry = new ErrorEntry();
            entry.code = errCode;
            entry.message = errMsg;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }

    protected boolean checkAppConfig(OnActionResultListener listener) {
        // appId, appKey and redirectUri must all be non-empty. With a null listener the caller
        // only gets false; otherwise failure code 28 is also reported.
        boolean result = !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils
                .isEmpty(redirectUri));
        if (!result) {
            if (listener != null) {
                listener.onFail(28);
            }
        }
        return result;
    }

}

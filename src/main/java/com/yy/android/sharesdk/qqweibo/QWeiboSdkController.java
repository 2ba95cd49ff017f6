/*
 * Connects the share SDK to Tencent Weibo: it checks the configured app key and secret, gets a
 * token by SSO authorization or from the record listener, fetches the user's name and nickname,
 * and posts text with or without a picture. accessToken and userInfo are shared state: the
 * authorization callback and the user info request write them, and later calls read them. share
 * and getSnsInfo first look for a valid token. If there is none, they call login with a wrapper
 * listener that repeats the request once authorization passes. Post results arrive in
 * httpCallback, which reports to actionListener through handler.
 */
package com.yy.android.sharesdk.qqweibo;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.weibo.android.api.UserApi;
import com.tencent.weibo.android.api.WeiboApi;
import com.tencent.weibo.android.component.Authorize;
import com.tencent.weibo.android.component.sso.AuthHelper;
import com.tencent.weibo.android.component.sso.OnAuthListener;
import com.tencent.weibo.android.component.sso.WeiboToken;
import com.tencent.weibo.android.model.AccountModel;
import com.tencent.weibo.android.model.ModelResult;
import com.tencent.weibo.android.network.HttpCallback;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;


public class QWeiboSdkController extends AbsSdkController {

    /**
     * Shared callback for every post sent by doSendRequest, so each result goes to whichever
     * listener share stored last in actionListener. Each outcome is posted through handler rather
     * than called directly, so the listener runs on handler's thread and not on the network
     * callback's thread.
     */
    public HttpCallback httpCallback = new HttpCallback() {

        @Override
        public void onResult(Object result) {
            LogUtil.debug("QWeiboSdkController", "-- HttpCallback onResult  --");
            // A null result reports nothing, so the caller gets no callback at all in that case.
            if (result != null) {
                final ModelResult sdkResult = (ModelResult) result;

                // Expiry is checked before success and returns early, so an expired result reports
                // code 9 and never reaches the success or failure branch.
                if (sdkResult.isExpired()) {// 授权已过期
                    LogUtil.debug("QWeiboSdkController", " --  HttpCallback expires -- ");
                    handler.post(new Runnable() {
                        public void run() {
                            if (actionListener != null) {
                                // 请重新登录授权
                                actionListener.onFail(9);
                            }
                        }
                    });

                    return;
                }
                if (sdkResult.isSuccess()) {
                    LogUtil.debug("QWeiboSdkController", " HttpCallback -- success -- ");
                    handler.post(new Runnable() {
                        public void run() {
                            if (actionListener != null) {
                                // The raw result's string form is passed on as the third argument,
                                // alongside the cached token and user info.
                                actionListener.onCompleteSuc(accessToken, userInfo, sdkResult.toString());
                            }
                        }
                    });
                } else {
                        handler.post(new Runnable() {
                            public void run() {
                                if (actionListener != null) {
                                    // 发表失败
                                    actionListener.onFail(10);
                                }
                            }
                        });

                }
            }

        }

    };

    /**
     * Set by AuthResultListener.onAuthPassed or loaded in isLogin, and cleared by isAvailable;
     * most requests read the token string from here through getAccessTokenValue.
     */
    public QWeiboTokenInfo accessToken;
    /**
     * Filled by requestAccessToken after a successful user info request; it stays null until then
     * and after isAvailable.
     */
    public QWeiboInfo userInfo;
    /**
     * Read by httpCallback; share overwrites it on every call.
     */
    public OnActionResultListener actionListener;
    /**
     * Replaced on every login, so only the newest authorization's listener is kept and returned by
     * getAuthListener.
     */
    public AuthResultListener authListener;

    public QWeiboSdkController(OnRecordListener recordListener, int type) {
        super(recordListener, type);
    }

    /**
     * Reports one of three outcomes: success with the token held, fail 9 for a stored but invalid
     * token, or fail 21 when no token exists.
     */
    @Override
    public void isLogin(OnActionResultListener listener) {
        if (!checkCredentials(listener)) {
            return;
        }

        // A token already in memory is reported straight away; only a token loaded from the record
        // listener is checked with isTokenValid. With a null listener this branch is skipped and
        // the stored token is reloaded.
        if (accessToken != null && listener != null) {
            listener.onCompleteSuc(accessToken, userInfo, null);

            return;
        }

        TokenInfo info = recordListener.obtainToken(getType());

        LogUtil.info("QWeiboSdkController", " info = %s ", info == null);
        if (info != null) {
            // The cast assumes the record listener returns a QWeiboTokenInfo for this type; any
            // other TokenInfo throws ClassCastException.
            accessToken = (QWeiboTokenInfo) info;
            if (listener != null) {
                if (accessToken.isTokenValid()) {
                    listener.onCompleteSuc(accessToken, userInfo, null);
                } else {// 授权信息已过期
                    listener.onFail(9);
                }
            }
            return;

        }

        if (listener != null) {
            listener.onFail(21);// 没有token
            return;
        }
    }

    /**
     * Both the app key and the secret must be non-empty. On failure the listener, if any, gets
     * code 28 and the caller must stop.
     */
    public final boolean checkCredentials(OnActionResultListener listener) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(getAppSecret())) {
            if (listener != null) {
                listener.onFail(28);// 请配置 appKey 和  appSecret
            }

            return false;
        }

        return true;
    }

    @Override
    public void login(Activity act, final OnActionResultListener listener) {
        if (!checkCredentials(listener)) {
            return;
        }

        authListener = new AuthResultListener(act, listener);
        // The key must be numeric here; a key such as "abc" becomes 0 through getAppKeyAsLong.
        AuthHelper.register(act.getApplicationContext(), getAppKeyAsLong(), getAppSecret(), authListener);
        AuthHelper.auth(act.getApplicationContext(), "");

        // Called with a null listener, so it only reloads any stored token into accessToken and
        // reports nothing.
        isLogin(null);
    }

    @Override
    public void getSnsInfo(Activity act, final OnActionResultListener listener) {
        if (!checkCredentials(listener)) {
            return;
        }

        String accessTokenValue = getAccessTokenValue();
        boolean isTokenValid = false;
        final UserApi request;

        if (!TextUtils.isEmpty(accessTokenValue)) {
            AccountModel request1 = new AccountModel(accessTokenValue);
            request = new UserApi((request1));

            // Safe to dereference here because getAccessTokenValue returned a non-empty value only
            // when accessToken is non-null.
            isTokenValid = accessToken.isTokenValid();
        } else {
            request = null;
        }

        if (!isTokenValid) {
            // Cancel and fail results pass straight through to the caller's listener; only success
            // goes on to the user info request, using the token that authorization just stored.
            login(act, new OnActionResultListener() {

                @Override
                public void onCompleteSuc(TokenInfo accessToken, BindInfo info, String ret) {
                    String accessTokenValue = getAccessTokenValue();

                    // If authorization passed but no token string is cached, this only logs, and
                    // the caller's listener receives nothing.
                    if (accessTokenValue == null) {
                        LogUtil.error("QWeiboSdkController", "QWeibo accessToken == null");
                        return;
                    }
                    AccountModel request1 = new AccountModel(accessTokenValue);
                    UserApi request = new UserApi((request1));

                    requestAccessToken(act, listener, request);
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }

                }

                @Override
                public void onFail(int code) {
                    if (listener != null) {
                        listener.onFail(code);
                    }

                }

                @Override
                public boolean isGetCode() {
                    return false;
                }

            });

        } else {
            requestAccessToken(act, listener, request);
        }
    }

    /**
     * Despite its name, this fetches user info in JSON. On success it caches userInfo and reports
     * it with the current token; an unsuccessful result reports code 19; a null result reports
     * nothing. The listener must be non-null.
     */
    public final void requestAccessToken(final Activity act, final OnActionResultListener listener, UserApi request) {
        request.getUserInfo(act.getApplicationContext(), "json", new HttpCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    ModelResult sdkResult = (ModelResult) result;
                    if (sdkResult != null && sdkResult.isSuccess()) {
                        // The parser below looks for a "data" object inside this string.
                        final String resultString = sdkResult.getData().toString();
                        LogUtil.debug(" resultString = %s", resultString);
                        userInfo = parseUserInfo(resultString);
                        listener.onCompleteSuc(accessToken, userInfo, null);

                    } else {
                        listener.onFail(19);// 获取用户信息失败
                    }

                }

            }
        }, null, 4);
    }

    /**
     * Expects JSON shaped like {"data":{"name":...,"nick":...}}. A missing key or malformed text
     * throws JSONException, which is printed, and the method returns null.
     */
    public final QWeiboInfo parseUserInfo(String resultString) {
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");

            String name = dataJsonObject.getString("name");
            String nick = dataJsonObject.getString("nick");

            LogUtil.debug(" name = %s , nick = %s ", name, nick);

            QWeiboInfo userInfo = new QWeiboInfo();
            userInfo.setNick(nick);
            userInfo.setName(name);

            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void share(Activity act, ShareSnsContent content, final OnActionResultListener listener) {
        if (!checkCredentials(listener)) {
            return;
        }

        // Stored before validation and login, so the shared httpCallback reports this post's
        // result to this listener.
        this.actionListener = listener;

        String accessTokenValue = getAccessTokenValue();
        final String text = content.getText();
        final String picUrl = content.url;

        // Stops here when the text is rejected; validateContent has reported the
        // failure to listener.
        if (validateContent(listener, text)) {
            return;
        }

        boolean isTokenValid = false;
        final WeiboApi request;

        if (!TextUtils.isEmpty(accessTokenValue)) {
            AccountModel request1 = new AccountModel(accessTokenValue);
            request = new WeiboApi(request1);

            isTokenValid = accessToken.isTokenValid();
        } else {
            request = null;
        }

        if (!isTokenValid) {
            login(act, new OnActionResultListener() {

                @Override
                public void onCompleteSuc(TokenInfo accessToken, BindInfo info, String ret) {
                    String accessTokenValue = getAccessTokenValue();

                    if (TextUtils.isEmpty(accessTokenValue)) {
                        LogUtil.error("QWeiboSdkController", " QWeiobo accessToken == null");
                        return;
                    }
                    AccountModel request1 = new AccountModel(accessTokenValue);
                    WeiboApi request = new WeiboApi(request1);
                    // The post is sent with text and picUrl captured when share was called, not
                    // read again after login.
                    doSendRequest(act, text, picUrl, request);
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }

                }

                @Override
                public void onFail(int code) {
                    if (listener != null) {
                        listener.onFail(code);
                    }

                }

                @Override
                public boolean isGetCode() {
                    return false;
                }

            });

        } else {
            doSendRequest(act, text, picUrl, request);
        }

    }

    // 根据图片地址的类型选择发表接口，没有图片时只发文字
    public final void doSendRequest(Activity act, final String text, final String picUrl, final WeiboApi request) {
        // Each branch hands its result to the shared httpCallback rather than to a per-call
        // listener.
        if (isFileExists(picUrl)) {
            request.addPicture(act, text, "json", 0.0, 0.0,
                    picUrl, 0, 0,
                    httpCallback, null, 4);
        } else if (isHttpUrl(picUrl)) {
            request.addPictureUrl(act, text, "json", 0.0, 0.0,
                    picUrl, 0, 0,
                    httpCallback, null, 4);
        } else {
            request.addWeibo(act, text, "json", 0.0, 0.0,
                    0, 0,
                    httpCallback, null, 4);
        }
    }

    /**
     * Clears the cached token and user info and always returns true. Stored tokens are left alone;
     * logout removes them.
     */
    @Override
    public boolean isAvailable() {
        accessToken = null;
        userInfo = null;
        return true;
    }

    @Override
    public void logout(OnActionResultListener listener) {
        // Runs first, so a successful logout reports null for both the token and the user info.
        // The listener must be non-null.
        isAvailable();
        if (recordListener.clearToken(getType())) {
            listener.onCompleteSuc(accessToken, userInfo, null);
        } else {
            listener.onFail(22);
        }
    }

    /**
     * Parses only all-digit keys: "12345" gives 12345, while "" or "12a" logs and gives 0.
     * All-digit strings beyond the long range still throw NumberFormatException.
     */
    public final long getAppKeyAsLong() {
        String appKeyString = getAppKey();
        if (!TextUtils.isEmpty(appKeyString) && appKeyString.matches("[0-9]+")) {
            return Long.parseLong(appKeyString);
        }

        LogUtil.info("QWeiboSdkController", "-- appKey error --");
        return 0;
    }

    /**
     * Returns null, and logs, both when no token is cached and when its token string is empty, so
     * callers only need one check.
     */
    public final String getAccessTokenValue() {
        if (accessToken == null || TextUtils.isEmpty(accessToken.getAccessToken())) {
            LogUtil.error("QWeiboSdkController", " QWeibo token == null ");
            return null;

        }
        return accessToken.getAccessToken();
    }

    /**
     * Receives SSO results for the activity and listener given to login. Every failure path
     * unregisters from AuthHelper; a successful authorization does not.
     */
    public class AuthResultListener implements OnAuthListener, Serializable {
        public Activity act;
        public OnActionResultListener listener;

        public AuthResultListener(Activity act, OnActionResultListener listener) {
            this.act = act;
            this.listener = listener;
        }

        @Override
        public void onAuthFail(int result, String err) {
            LogUtil.debug("QWeiboSdkController", "-- onAuthFail --");
            AuthHelper.unregister(act.getApplicationContext());
            if (listener != null) {
                // Authorization failures are reported as code 23, whatever the SDK's own result
                // code and message are.
                listener.onFail(23);
            }
        }

        @Override
        public void onAuthPassed(String name, WeiboToken credentials) {
            LogUtil.debug("QWeiboSdkController", "--  onAuthPassed --");
            accessToken = new QWeiboTokenInfo();
            LogUtil.debug("QWeiboSdkController",
                    "QWeibo expires_in = %s,openId = %s",
                    credentials.expiresIn, credentials.openId);
            // Every credential field is copied into a new QWeiboTokenInfo, which replaces any
            // token cached before.
            accessToken.setAccessToken(credentials.accessToken);
            accessToken.setExpiresIn(credentials.expiresIn);
            accessToken.setOpenId(credentials.openId);
            accessToken.setRefreshToken(credentials.refreshToken);
            accessToken.setOmasToken(credentials.omasToken);
            accessToken.setOmasKey(credentials.omasKey);
            // Stored in seconds: 1,700,000,000,123 ms becomes 1,700,000,000, presumably the base
            // for the expiry check.
            accessToken.setAuthTime(System.currentTimeMillis() / 1000);
            // Saved before the listener runs, so a later isLogin or app restart can reload the
            // same token.
            recordListener.saveToken(accessToken, getType());
            if (listener != null) {
                listener.onCompleteSuc(accessToken, userInfo, name);
            }
        }

        @Override
        public void onWeiBoNotInstalled() {
            LogUtil.debug("QWeiboSdkController", "-- onWeiBoNotInstalled --");
            AuthHelper.unregister(act.getApplicationContext());
            // Without the Weibo client, authorization falls back to the SDK's Authorize activity.
            // No result from it reaches this listener's caller here.
            Intent i = new Intent(act, Authorize.class);
            i.putExtra("APP_KEY", getAppKey());
            i.putExtra("REDIRECT_URI", getRedirectUri());
            act.startActivity(i);

        }

        @Override
        public void onWeiboVersionMisMatch() {
            LogUtil.debug("QWeiboSdkController", "-- onWeiboVersionMisMatch --");
            AuthHelper.unregister(act.getApplicationContext());
            Intent i = new Intent(act, Authorize.class);
            i.putExtra("APP_KEY", getAppKey());
            i.putExtra("REDIRECT_URI", getRedirectUri());
            act.startActivity(i);

        }
    }

    /**
     * Returns the listener of the most recent login, or null if login was never called.
     */
    public AuthResultListener getAuthListener() {
        return authListener;
    }


}

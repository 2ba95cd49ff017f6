/*
 * Drives QQ login, profile fetch and QZone sharing through the Tencent SDK, and reports each
 * outcome to an OnActionResultListener, with a numeric code on failure. Each public entry except
 * isAvailable, getAuthResult and isQZoneInstalled first passes checkReady, which needs an app key
 * and the SDK classes on the classpath. Login stores a QTokenInfoV2 through the record listener
 * and keeps it in tokenInfo, which isLogin, getSnsInfo and share then read; qzoneInfo caches the
 * profile. The listener field holds the caller of the latest login. Login callbacks and AuthResult
 * report to it through notify helpers that post onto the base class's handler.
 */
package com.yy.android.sharesdk.qzone;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.zone.tauth.TencentOpenAPI;
import com.tencent.zone.tauth.bean.OpenId;
import com.tencent.zone.tauth.http.Callback;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.entity.OtherConfig;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;
import com.yy.android.sharesdk.newhttp.HttpCallbackV1;
import com.yy.android.sharesdk.newhttp.HttpReqImpV1;
import com.yy.android.sharesdk.newhttp.HttpServiceV1;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class QQV2Controller extends AbsSdkController {

    /**
     * Created in init, and only when checkReady passes there.
     */
    private Tencent tencent;

    /**
     * Open id from the last SDK login reply or from AuthResult's open id lookup.
     */
    private String openId;

    /**
     * Listener of the most recent login call; login callbacks and AuthResult report to it, so a
     * second login replaces the first caller's listener.
     */
    private OnActionResultListener listener;

    /**
     * Current token in memory; set by a login, by AuthResult or by isLogin from storage, and
     * cleared by isAvailable.
     */
    private QTokenInfoV2 tokenInfo;

    /**
     * Profile from the last fetchUserInfo or QZoneInfoCallback; it is package-private so
     * QZoneInfoCallback can write it.
     */
    QZoneInfo qzoneInfo;

    /**
     * Its three placeholders are filled in order with the access token, the app id and the open
     * id.
     */
    private String userInfoUrl = "https://graph.qq.com/user/get_user_info?access_token=%s&oauth_consumer_key=%s&openid=%s";

    /**
     * Replaced by each login call.
     */
    private AuthResult authResult;

    public QQV2Controller(OnRecordListener onRecordListener, int sdkType) {
        super(onRecordListener, sdkType);
    }

    @Override
    public void init(String appKey, String secretKey, String redirectUrl, OtherConfig otherConfig) {
        super.init(appKey, secretKey, redirectUrl, otherConfig);
        // With an app key and the SDK present, this builds the SDK instance and calls isLogin with
        // no listener, which only loads any stored token into tokenInfo.
        if (checkReady(null)) {
            LogUtil.verbose("class exist ,  tencnet , appKey = %s, onRecordListener.getContext() = %s ", appKey, recordListener.getContext() == null);
            tencent = Tencent.createInstance(appKey, recordListener.getContext());
            isLogin((OnActionResultListener) null);
        }
    }

    @Override
    public void login(final Activity activity, final OnActionResultListener listener) {
        LogUtil.verbose("QZoneV2Controller", " QZoneV2 bind ");
        if (!checkReady(listener)) {
            return;
        }
        this.listener = listener;
        authResult = new AuthResult();

        // A new Handler needs a Looper on the calling thread, and the logout-then-login runs on
        // that thread's next turn; a valid session is logged out first so login starts from no
        // session.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                if (tencent.isSessionValid()) {
                    tencent.logout(activity);
                }
                startLogin(activity);
            }
        });
    }

    private void startLogin(Activity activity) {
        tencent.login(activity, "all", new IUiListener() {

            @Override
            public void onComplete(Object response) {
                try {
                    Log.e("sharesdk_dev", " tencent.login onComplete ");
                    // The reply must be a JSON object with access_token, expires_in and openid; a
                    // missing key makes getString throw, and the catch reports failure.
                    JSONObject jsonObject = (JSONObject) new JSONTokener(response.toString()).nextValue();
                    String accessToken = jsonObject.getString("access_token");
                    String expiresIn = jsonObject.getString("expires_in");
                    openId = jsonObject.getString("openid");

                    if (!TextUtils.isEmpty(accessToken)) {
                        tokenInfo = new QTokenInfoV2();
                        tokenInfo.setAppId(getAppId());
                        tokenInfo.setAccessToken(accessToken);
                        tokenInfo.setOpenId(openId);
                        // Only all-digit values are kept; otherwise expiresIn stays 0 and
                        // isTokenValid treats the token as expired.
                        if (expiresIn.matches("[0-9]+")) {
                            tokenInfo.setExpiresIn(Long.parseLong(expiresIn));
                        }
                        // Auth time is in seconds, to match the seconds-based check in
                        // isTokenValid.
                        tokenInfo.setAuthTime(System.currentTimeMillis() / 1000l);

                        // The token is saved before the success is posted, so storage already
                        // holds it when the listener runs.
                        recordListener.saveToken(tokenInfo, getType());
                        notifySuccess(QQV2Controller.this.listener);
                    } else {
                        notifyFail(QQV2Controller.this.listener);
                    }
                } catch (Exception e) {
                    notifyFail(QQV2Controller.this.listener);
                }
            }

            @Override
            public void onError(UiError e) {
                notifyFail(QQV2Controller.this.listener);
            }

            @Override
            public void onCancel() {
                notifyCancel(QQV2Controller.this.listener);
            }
        });
    }

    @Override
    public void getSnsInfo(final Activity activity, final OnActionResultListener listener) {
        if (!checkReady(listener)) {
            return;
        }
        // A token lacking an access token or an open id triggers a login first; otherwise the
        // profile is fetched straight away.
        if (tokenInfo == null || TextUtils.isEmpty(tokenInfo.getAccessToken())
                || TextUtils.isEmpty(tokenInfo.getOpenId())) {
            // This wrapper becomes the controller's listener, so login outcomes reach it, and a
            // success chains into fetchUserInfo for the original caller.
            login(activity, new OnActionResultListener() {

                @Override
                public void onFail(int errorCode) {
                    if (listener != null) {
                        listener.onFail(errorCode);
                    }
                }

                @Override
                public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String s) {
                    // The token argument goes unused; fetchUserInfo reads tokenInfo, which the
                    // login path set before notifying.
                    fetchUserInfo(listener);
                }

                @Override
                public boolean isGetCode() {
                    return false;
                }

                @Override
                public void onCancel() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        } else {
            fetchUserInfo(listener);
        }

    }

    @Override
    public void isLogin(OnActionResultListener listener) {
        if (!checkReady(listener)) {
            return;
        }
        // A token already in memory is reported without checking its expiry; only a token loaded
        // from storage is checked.
        if (tokenInfo != null && listener != null) {
            listener.onCompleteSuc(tokenInfo, qzoneInfo, null);
        } else {
            // Once loaded, the stored token stays in tokenInfo whether or not it is valid, so
            // later calls take the first branch.
            TokenInfo info = recordListener.obtainToken(getType());
            if (info != null) {
                tokenInfo = (QTokenInfoV2) info;
                if (listener != null) {
                    if (tokenInfo.isTokenValid()) {
                        listener.onCompleteSuc(tokenInfo, qzoneInfo, null);
                    } else {
                        // token expired
                        listener.onFail(9);
                    }
                }
            } else {
                if (listener != null) {
                    // no stored token
                    listener.onFail(21);
                }
            }
        }

    }

    @Override
    public void logout(OnActionResultListener listener) {
        if (!checkReady(listener)) {
            return;
        }
        // Clears the in-memory state before the stored token, so a later isLogin finds
        // nothing in either place.
        isAvailable();
        // Next the stored token and the SDK session are cleared; listener is called directly here,
        // so it must not be null.
        recordListener.clearToken(getType());
        tencent.logout(recordListener.getContext());
        listener.onCompleteSuc(null, null, null);

    }

    @Override
    public void share(final Activity activity, ShareSnsContent data, final OnActionResultListener listener) {

        if (!checkReady(listener)) {
            return;
        }

        // Code 29 is reported when the SDK activities are missing from the manifest, before any
        // share request is built.
        if (!isQZoneInstalled()) {
            listener.onFail(29);
            return;
        }

        // As in the other controllers, data.url carries the image and imageUrl the link, so
        // data.url is the image argument and imageUrl the targetUrl.
        shareToQZone(activity, data.getTitle(), data.getText(), data.url, data.getImageUrl(), listener);
    }

    /**
     * Clears the cached token and profile and always returns true; logout relies on this clearing.
     */
    @Override
    public boolean isAvailable() {
        tokenInfo = null;
        qzoneInfo = null;
        return true;
    }

    /**
     * Returns the AuthResult made by the latest login, or null before the first login; its
     * handleResult takes an intent carrying token extras.
     */
    public AuthResult getAuthResult() {
        return authResult;
    }

    private void shareToQZone(Activity activity, String title, String desc, String imageUrlOrPath, String targetUrl,
            final OnActionResultListener listener) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", desc);
        params.putString("targetUrl", targetUrl);
        // An HTTP URL goes in as imageUrl and an existing local file as imageLocalUrl, both as
        // judged by the base class helpers; anything else leaves the share without an image.
        if (isHttpUrl(imageUrlOrPath)) {
            params.putString("imageUrl", imageUrlOrPath);
        } else if (isFileExists(imageUrlOrPath)) {
            params.putString("imageLocalUrl", imageUrlOrPath);
        }

        // If there is no SDK instance, as when init never created one, the share ends here without
        // calling the listener.
        if (tencent == null) {
            LogUtil.error("QZoneV2Controller", " tencent == null ");
            return;
        }

        tencent.shareToQZone(activity, params, new IUiListener() {

            @Override
            public void onCancel() {
                // A cancelled share is reported to the listener as a cancel.
                LogUtil.verbose("QZoneV2Controller", "-- QZone share onCancel --");
                listener.onCancel();
            }

            @Override
            public void onComplete(Object response) {
                LogUtil.verbose("QZoneV2Controller", "-- QZone share onComplete --");
                // A success reports the cached token and profile, either of which is null if no
                // login or profile fetch has set it.
                listener.onCompleteSuc(tokenInfo, qzoneInfo, "");
            }

            @Override
            public void onError(UiError e) {
                if (e != null) {
                    LogUtil.verbose("-- QZone share onError | message = %s ,detail = %s-- ", e.errorMessage, e.errorDetail);
                }
                // Every SDK share error maps to code 10; its message and detail go only to the
                // log.
                listener.onFail(10);
            }

        });
    }

    private void fetchUserInfo(final OnActionResultListener listener) {
        // Both callers reach this with tokenInfo set, either through getSnsInfo's check or through
        // the login that precedes the fetch.
        final String token = tokenInfo.getAccessToken();
        String openId = tokenInfo.getOpenId();
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
            listener.onFail(21);
            return;
        }
        // With token T, app id A and open id O the request is
        // get_user_info?access_token=T&oauth_consumer_key=A&openid=O.
        String url = String.format(userInfoUrl, token, getAppId(), openId);
        // The request is sent through the shared HttpServiceV1 and its result arrives in this
        // callback; a network error, null data and unparseable JSON all report code 16.
        final HttpReqImpV1 httpReqImpV1 = new HttpReqImpV1(url, "GET", 4, new HttpCallbackV1() {
            @Override
            public void onError(Object error) {
                if (listener != null) {
                    listener.onFail(16);
                }
            }

            @Override
            public void onResult(Object data) {
                if (data == null) {
                    if (listener != null) {
                        listener.onFail(16);
                    }
                } else {
                    String result = data.toString();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // optString gives empty strings for missing keys, so a reply that lacks
                        // fields still builds a profile.
                        String nick = obj.optString("nickname");
                        String sex = obj.optString("gender");
                        String figureUrl = obj.optString("figureurl_qq_2");
                        int genderInt = 0;
                        QZoneInfo bindInfo = new QZoneInfo();
                        bindInfo.setPortraitUrl(figureUrl);
                        bindInfo.setNickname(nick);
                        // Only a gender containing the male character maps to 1; any other value,
                        // including an empty string, maps to 2.
                        if (sex.contains("男")) {
                            genderInt = 1; // Male
                        } else {
                            genderInt = 2; // female
                        }
                        bindInfo.setGender(genderInt);

                        // Cached so that later isLogin, share and notifySuccess calls carry the
                        // profile; this success callback passes no token.
                        qzoneInfo = bindInfo;
                        if (listener != null) {
                            listener.onCompleteSuc(null, bindInfo, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFail(16);
                        }
                    }
                }

            }
        });
        HttpServiceV1.getInstance().submit(httpReqImpV1);
    }

    /**
     * Each notify helper posts onto the base class's handler, so the listener runs after the
     * current callback returns, and a null listener is skipped.
     */
    final void notifyCancel(final OnActionResultListener listener) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * Every failure reported through this helper carries code 16.
     */
    final void notifyFail(final OnActionResultListener listener) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(16);
                }
            }
        });
    }

    /**
     * tokenInfo and qzoneInfo are read when the posted task runs rather than when it is posted.
     */
    final void notifySuccess(final OnActionResultListener bindListener) {

        handler.post(new Runnable() {

            @Override
            public void run() {
                if (bindListener != null) {
                    bindListener.onCompleteSuc(tokenInfo, qzoneInfo, null);
                }
            }
        });
    }

    /**
     * Probes the two SDK classes by name; a missing class throws ClassNotFoundException and yields
     * false.
     */
    private boolean isSdkAvailable() {
        try {
            Class<?> tencentClass = Class.forName("com.tencent.tauth.Tencent");
            Class<?> iUiListener = Class.forName("com.tencent.tauth.IUiListener");
            return tencentClass != null && iUiListener != null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isQZoneInstalled() {
        // Checks that the SDK activities are declared in this app's manifest
        boolean result = false;
        try {
            Context context = recordListener.getContext();
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                // getActivityInfo throws NameNotFoundException for a component that is not
                // declared, which leaves result false; a null context also gives false.
                ActivityInfo authActivity = packageManager.getActivityInfo(new ComponentName(
                        context.getPackageName(), "com.tencent.tauth.AuthActivity"), 0);
                ActivityInfo assistActivity = packageManager.getActivityInfo(new ComponentName(
                        context.getPackageName(), "com.tencent.connect.common.AssistActivity"), 0);

                result = authActivity != null && assistActivity != null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.debug("QZoneV2Controller",
                    " createInstance() error --end ,localNameNotFoundException ");
        }
        return result;
    }

    /**
     * Used by init, login, getSnsInfo, isLogin, logout and share. It checks the app key first
     * (code 28), then the SDK classes (code 26); a null listener simply gets no callback.
     */
    private boolean checkReady(OnActionResultListener listener) {
        if (TextUtils.isEmpty(appKey)) {
            if (listener != null) {
                listener.onFail(28);
            }
            return false;
        }
        if (!isSdkAvailable()) {
            if (listener != null) {
                listener.onFail(26);
            }
            return false;
        }
        return true;
    }

    /**
     * Covers the intent-based authorization route: handleResult turns an intent's token extras
     * into a stored token, then looks up the open id and reports to the controller's current
     * listener. A failure here uses code 23 rather than 16.
     */
    public class AuthResult {
        private void onAuthFail() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFail(23);
                    }
                }
            });
        }

        private void onAuthCancel() {
            notifyCancel(listener);
        }

        private void requestOpenId(String accessToken) {
            // A null token sends no request, so no listener callback follows.
            if (accessToken != null) {
                TencentOpenAPI.openid(accessToken, new Callback() {
                    @Override
                    public void onSuccess(Object result) {
                        onOpenIdReceived(result);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        onAuthFail();
                    }

                    @Override
                    public void onCancel(int code) {
                        onAuthCancel();
                    }
                });
            }
        }

        public void handleResult(Intent intent) {
            Bundle values = intent.getExtras();
            String raw = values.getString("raw");
            String access = values.getString("access_token");
            String expireIn = values.getString("expires_in");
            String error = values.getString("error");
            String error_description = values.getString("error_description");
            String qqNum = values.getString("qq_num");
            // The raw reply and the token are logged only as *** or null.
            LogUtil.debug("QZoneV2Controller", String.format("raw: %s, access_token:%s, expires_in:%s,qqNum:%s",
                    raw == null ? null : "***", access == null ? null : "***", expireIn, qqNum));

            // An error extra or an empty token fails with code 23 before anything is stored.
            if (!TextUtils.isEmpty(error) || TextUtils.isEmpty(access)) {
                onAuthFail();
                return;
            }

            tokenInfo = new QTokenInfoV2();
            tokenInfo.setAppId(getAppId());
            tokenInfo.setAccessToken(access);

            // If expires_in is missing, expireIn is null and the expiry is left unset.
            if (expireIn != null && expireIn.matches("[0-9]+")) {
                tokenInfo.setExpiresIn(Long.parseLong(expireIn));
            }
            tokenInfo.setQqNum(qqNum);
            tokenInfo.setAuthTime(System.currentTimeMillis() / 1000l);

            // The token is saved here without an open id, then saved again in onOpenIdReceived
            // with one.
            recordListener.saveToken(tokenInfo, getType());

            // The open id request needs only the access token; its answer reaches the listener.
            requestOpenId(access);
        }

        private void onOpenIdReceived(Object o) {
            // Only an OpenId result is handled; any other result type neither saves nor notifies.
            if (o instanceof OpenId) {
                QQV2Controller.this.openId = ((OpenId) o).getOpenId();
                LogUtil.debug(" QZone V2 openId = %s", openId);
                if (tokenInfo != null) {
                    tokenInfo.setOpenId(openId);
                }
                recordListener.saveToken(tokenInfo, getType());
                notifySuccess(listener);
            }
        }
    }
}

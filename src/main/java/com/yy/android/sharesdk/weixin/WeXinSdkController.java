/*
 * Drives WeChat login, profile lookup and sharing through the Tencent IWXAPI. login sends an auth
 * request; the app's reply is passed to handleIntent, and onResponse then either returns the raw
 * code or exchanges it for a token with requestToken, follows with refreshToken and saves the
 * result through recordListener. Shares build a message on a background task according to
 * content.index and remember each sent content by request id, so onResponse can match the reply by
 * its transaction. The last auth and share listeners and the current token are shared state that
 * every call overwrites, and init must run first because it creates api.
 */
package com.yy.android.sharesdk.weixin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.android.sharesdk.AbsSdkController;
import com.yy.android.sharesdk.ShareConstant;
import com.yy.android.sharesdk.entity.OtherConfig;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.log.LogUtil;
import com.yy.android.sharesdk.newhttp.HttpCallbackV1;
import com.yy.android.sharesdk.newhttp.HttpReqImpV1;
import com.yy.android.sharesdk.newhttp.HttpServiceV1;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeXinSdkController extends AbsSdkController {
    /**
     * Created only in init when an app id is set and the SDK classes are present; methods that use
     * it directly expect init to have succeeded.
     */
    private IWXAPI api;
    /**
     * Filled after each accepted send and read in onResponse by the reply's transaction id to
     * recover the shared text.
     */
    private Map<String, ShareSnsContent> contentMap = new HashMap<String, ShareSnsContent>();
    private OnActionResultListener shareListener;
    /**
     * Only the most recent listener of each kind receives the asynchronous replies, so overlapping
     * logins or shares replace one another.
     */
    private OnActionResultListener authListener;
    /**
     * Loaded from storage in init, replaced in isLogin and by each token exchange, and read by
     * getSnsInfo.
     */
    private WxTokenInfo tokenInfo;
    /**
     * The code-to-token exchange takes app id, secret and code in that order; onResponse
     * URL-encodes each value before formatting.
     */
    private String accessTokenUrlFormat = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
    private String refreshTokenUrlFormat = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=%s&grant_type=refresh_token&refresh_token=%s";
    private String userInfoUrlFormat = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN";

    public WeXinSdkController(OnRecordListener recordLis, int snsType) {
        super(recordLis, snsType);
    }

    @Override
    public void init(String appId, String appKey, String appSecret, OtherConfig otherConfig) {
        super.init(appId, appKey, appSecret, otherConfig);
        if (checkAvailable(null)) {
            api = WXAPIFactory.createWXAPI(recordListener.getContext(), getAppId(), false);
        }
        if (recordListener != null) {
            // Restores any previously saved token so getSnsInfo works without a new login.
            tokenInfo = (WxTokenInfo) recordListener.obtainToken(5);
        }
    }

    @Override
    public void login(Activity activity, OnActionResultListener authListener) {
        if (checkAvailable(authListener)) {
            this.authListener = authListener;
            boolean isReg = false;
            if (api != null) {
                // -1 means usable; any other state is passed straight to the listener and no
                // request is sent.
                int state = checkAppState();
                if (state != -1) {
                    if (authListener != null) {
                        authListener.onFail(state);
                    }
                    return;
                }
                isReg = api.registerApp(getAppId());
            }
            if (isReg) {
                LogUtil.debug("WeXinSdkController", "  isReg = %s ", isReg);
            }
            // Scope and state come from OtherConfig when present; WeChat returns the state
            // unchanged in the SendAuth reply.
            SendAuth.Req req = new SendAuth.Req();
            if (getOtherConfig() != null) {
                req.scope = getOtherConfig().getScope();
                req.state = getOtherConfig().getState();
            }
            // The outcome does not come back here; it arrives later through handleIntent and
            // onResponse.
            api.sendReq(req);
        }
    }

    @Override
    public void getSnsInfo(Activity activity, final OnActionResultListener authListener) {
        String token = null;
        String openId = null;
        if (tokenInfo != null) {
            token = tokenInfo.getAccessToken();
            openId = tokenInfo.getOpenId();
        }
        // Needs both the stored token and open id; without them the listener gets code 2 and no
        // request is made.
        if ((TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) && authListener != null) {
            authListener.onFail(2);
            return;
        }
        String url = String.format(userInfoUrlFormat, token, openId);
        HttpReqImpV1 http = new HttpReqImpV1(url, "POST", 4,
                new HttpCallbackV1() {
                    @Override
                    public void onResult(Object content) {
                        if (content == null) {
                            if (authListener != null) {
                                authListener.onFail(16);
                            }
                        } else {
                            String jsonString = content.toString();
                            try {
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String openid = jsonObject.optString("openid");
                                String nickname = jsonObject.optString("nickname");
                                int sex = jsonObject.optInt("sex");
                                String headImgUrl = jsonObject.optString("headimgurl");
                                String unionId = jsonObject.optString("unionid");
                                WeiXinInfo info = new WeiXinInfo();
                                info.gender = sex;
                                info.openId = openid;
                                info.nickname = nickname;
                                info.portraitUrl = headImgUrl;
                                info.unionId = unionId;
                                if (authListener != null) {
                                    // The profile is delivered as the second argument, with no
                                    // token info or text.
                                    authListener.onCompleteSuc(null, info, null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (authListener != null) {
                                    // A reply that is not valid JSON is reported the same way as a
                                    // network error, with code 16.
                                    authListener.onFail(16);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Object o) {
                        if (authListener != null) {
                            authListener.onFail(16);
                        }
                    }
                }
        );
        HttpServiceV1.getInstance().submit(http);
    }

    @Override
    public void isLogin(OnActionResultListener logoutListener) {
        if (checkAvailable(logoutListener)) {
            boolean unbinded = false;
            int state = -1;
            if (api != null) {
                state = checkAppState();
                if (state == -1) {
                    // The app is registered only when WeChat is installed and recent enough;
                    // otherwise unbinded stays false and the state code is reported.
                    unbinded = api.registerApp(getAppId());
                }
            }
            TokenInfo info = recordListener.obtainToken(getType());
            if (info != null) {
                tokenInfo = (WxTokenInfo) info;
                if (logoutListener != null) {
                    if (logoutListener == null) {
                        return;
                    }
                    // Success hands back the stored token; if registerApp returned false while the
                    // state was -1, the listener gets -1 as the failure code.
                    if (unbinded) {
                        logoutListener.onCompleteSuc(tokenInfo, null, null);
                    } else {
                        logoutListener.onFail(state);
                    }
                }
            } else if (logoutListener != null) {
                logoutListener.onFail(2);
            }
        }
    }

    @Override
    public void logout(OnActionResultListener logoutListener) {
        if (checkAvailable(logoutListener)) {
            if (api != null) {
                // Unregisters the app from WeChat only; the saved token is left in storage.
                api.unregisterApp();
                if (logoutListener != null) {
                    logoutListener.onCompleteSuc(null, null, null);
                }
                return;
            }
            if (logoutListener != null) {
                logoutListener.onFail(22);
            }

        }
    }

    @Override
    public void share(Activity activity, final ShareSnsContent content,
                  final OnActionResultListener listener) {
        if (checkAvailable(listener)) {
            if (api != null) {
                int state = checkAppState();
                // With a null listener an unusable state does not stop the share; the send is
                // still attempted.
                if (state != -1 && listener != null) {
                    listener.onFail(state);
                    return;
                }
            }
            // Kept for onResponse, which reports the final share result.
            shareListener = listener;
            final String url = content.url;
            // Sending runs on a background thread because the net-image and webpage paths download
            // the thumbnail synchronously.
            new AsyncTask<ShareSnsContent, Object, Boolean>() {
                @Override
                protected Boolean doInBackground(ShareSnsContent... params) {
                    return sendContent(params);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    onShareDone(result);
                }

                protected Boolean sendContent(ShareSnsContent... params) {
                    boolean success = false;
                    if (params == null || params.length <= 0) {
                        return success;
                    }
                    ShareSnsContent content = params[0];
                    // 0 sends text, 1 a local image file, 2 an image URL and 3 a webpage; any
                    // other index sends nothing and yields false.
                    switch (content.index) {
                        case 0:
                            LogUtil.debug("WeXinSdkController", "-- WX share text--");
                            success = sendText(content);
                            break;
                        case 1:
                            LogUtil.debug("WeXinSdkController", "-- WX  share local --");
                            success = sendLocalImage(content);
                            break;
                        case 2:
                            LogUtil.debug("WeXinSdkController", "-- WX share net url --");
                            success = sendImageUrl(content);
                            break;
                        case 3:
                            success = sendWebpage(content);
                            break;
                    }
                    return success;
                }

                protected void onShareDone(Boolean success) {
                    // Only a failed send is reported here; success is reported later by onResponse
                    // once WeChat replies.
                    if (listener != null && !success) {
                        listener.onFail(ShareConstant.ErrorCode.SHARE_ERROR);
                    }
                }
            }.execute(content);
        }
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public ShareSnsContent getContent(String requestId) {
        // A null id returns null instead of being used as a map key.
        return requestId == null ? null : contentMap.get(requestId);
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler listener) {
        if (checkAvailable(null)) {
            // WeChat's replies reach the given handler only through this call, which is expected
            // to hand them on to onResponse.
            api.handleIntent(intent, listener);
        }
    }

    public void onResponse(BaseResp baseResp) {
        if (baseResp == null) {
            return;
        }
        if (baseResp instanceof SendAuth.Resp) {
            // Only a successful auth reply carries a code; denied and cancelled map to 31 and 32,
            // and any other error code is ignored.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                LogUtil.error(" content = %s,state = %s ",
                        baseResp.toString(), resp.state);
                String requestTokenUrl = null;
                try {
                    requestTokenUrl = String.format(accessTokenUrlFormat, URLEncoder.encode(getAppId(), "UTF-8"), URLEncoder.encode(getAppSecret(), "UTF-8"), URLEncoder.encode(resp.code, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    if (authListener != null) {
                        authListener.onFail(30);
                    }

                }
                // When the listener only wants the code, it gets a token info holding just that
                // code and no token exchange is made.
                if (authListener != null && authListener.isGetCode()) {
                    WxTokenInfo info = new WxTokenInfo();
                    info.setCode(resp.code);
                    authListener.onCompleteSuc(info, null, null);
                } else {
                    requestToken(requestTokenUrl);
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                if (authListener != null) {
                    authListener.onFail(31);
                }
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                if (authListener != null) {
                    authListener.onFail(32);
                }
            }

        } else {
            // Any reply that is not an auth reply is treated as a share result.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtil.debug("WeXinSdkController", " AUTH_DENIED ");
                    if (shareListener != null) {
                        shareListener.onFail(ShareConstant.ErrorCode.AUTHORISE_FAIL);
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    LogUtil.debug("WeXinSdkController", " share fail ");
                    if (shareListener != null) {
                        shareListener.onFail(ShareConstant.ErrorCode.CANCEL);
                    }
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The transaction is the request id set when sending, so the stored content
                    // supplies the text; an unknown id yields an empty string.
                    ShareSnsContent content = getContent(baseResp.transaction);
                    String text = "";
                    if (content != null) {
                        text = content.getText();
                        LogUtil.debug(" content = %s ", text);
                    }
                    if (shareListener != null) {
                        shareListener.onCompleteSuc(null, null, text);
                    }
                    break;
            }
        }
    }

    /**
     * GET exchange of the code for a token; a successful parse is followed by refreshToken, so the
     * listener is told only after the refresh also succeeds.
     */
    private void requestToken(String url) {
        HttpReqImpV1 http = new HttpReqImpV1(url, "GET", 4,
                new HttpCallbackV1() {
                    @Override
                    public void onResult(Object content) {
                        Log.e("demo_user", " object received");
                        tokenInfo = parseTokenInfo(content);

                        if (tokenInfo == null) {
                            if (authListener != null) {
                                authListener.onFail(30);
                            }
                            return;
                        }
                        refreshToken();
                    }

                    @Override
                    public void onError(Object o) {
                        if (authListener != null) {
                            authListener.onFail(30);
                        }
                    }
                }
        );
        HttpServiceV1.getInstance().submit(http);
    }

    /**
     * 解析 token 返回内容（access_token、expires_in、refresh_token、openid、scope）
     */
    private WxTokenInfo parseTokenInfo(Object object) {
        WxTokenInfo wxTokenInfo = null;
        if (object != null) {
            String content = object.toString();
            Log.e("demo_user", " result received");
            // An error reply is detected by the substring "errcode", logged from its first two
            // comma-separated parts and turned into null.
            if (content.toLowerCase().contains("errcode")) {
                String array[] = content.split(",");
                if (array.length >= 2) {
                    String firstPartStr = array[0].split(":")[1];
                    String secondPartStr = array[1].split(":")[1];
                    Log.e("demo_user", "errcode =" + firstPartStr + " // errmsg = " + secondPartStr);
                }
                return null;
            }
            // The body is split on commas and then on colons instead of being parsed as JSON, and
            // fewer than five pieces leaves the result null. For
            // {"access_token":"A","expires_in":7200,… the first key becomes {access_token once
            // quotes are stripped, which is why keys are matched with contains.
            String array[] = content.split(",");
            if (array.length >= 5) {
                Map<String, String> map = new HashMap<String, String>();
                String key0 = array[0].split(":")[0];
                String key1 = array[1].split(":")[0];
                String key2 = array[2].split(":")[0];
                String key3 = array[3].split(":")[0];
                String key4 = array[4].split(":")[0];

                String value0 = array[0].split(":")[1];
                String value1 = array[1].split(":")[1];
                String value2 = array[2].split(":")[1];
                String value3 = array[3].split(":")[1];
                String value4 = array[4].split(":")[1];

                map.put(key0.replaceAll("\"", ""), value0.replaceAll("\"", ""));
                map.put(key1.replaceAll("\"", ""), value1.replaceAll("\"", ""));
                map.put(key2.replaceAll("\"", ""), value2.replaceAll("\"", ""));
                map.put(key3.replaceAll("\"", ""), value3.replaceAll("\"", ""));
                map.put(key4.replaceAll("\"", ""), value4.replaceAll("\"", ""));

                wxTokenInfo = new WxTokenInfo();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Matches in map iteration order, so a key containing access_token is checked
                    // before refresh_token, whose name does not contain access_token.
                    if (key.contains("access_token")) {
                        wxTokenInfo.setAccessToken(value);
                    } else if (key.contains("expires_in")) {
                        wxTokenInfo.setExpiresIn(value);
                    } else if (key.contains("refresh_token")) {
                        wxTokenInfo.setRefreshToken(value);
                    } else if (key.contains("openid")) {
                        wxTokenInfo.setOpenId(value);
                    } else if (key.contains("scope")) {
                        wxTokenInfo.setScope(value);
                    }
                }
                // zipInfo is called here only to log whether the parsed token would serialize; the
                // result is not kept.
                String str = wxTokenInfo.zipInfo();
                if (str != null) {
                    LogUtil.debug("demo_user", " wxTokenInfo zipped ");
                }
            }
        }
        return wxTokenInfo;
    }

    /**
     * 刷新授权
     */
    private void refreshToken() {
        if (tokenInfo != null) {
            String refreshTokenUrl = "";
            try {
                // If encoding fails the URL stays empty and the request is still submitted.
                refreshTokenUrl = String.format(refreshTokenUrlFormat, URLEncoder.encode(getAppId(), "UTF-8"), URLEncoder.encode(tokenInfo.getRefreshToken(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            LogUtil.debug("demo_user", " refreshTokenUrl built ");
            HttpReqImpV1 http = new HttpReqImpV1(refreshTokenUrl, "GET", 4, new HttpCallbackV1() {
                        @Override
                        public void onResult(Object content) {
                            tokenInfo = parseTokenInfo(content);
                            LogUtil.debug("demo_user", " refresh Suc ");
                            if (tokenInfo == null) {
                                if (authListener != null) {
                                    authListener.onFail(30);
                                }
                                return;
                            }
                            // The refreshed token replaces the one from the exchange and is saved
                            // under this controller's type.
                            if (authListener != null) {
                                authListener.onCompleteSuc(tokenInfo, null, null);
                            }
                            if (recordListener != null) {
                                recordListener.saveToken(tokenInfo, getType());
                            }
                        }

                        @Override
                        public void onError(Object o) {
                            if (authListener != null) {
                                authListener.onFail(30);
                            }
                        }
                    }
            );

            HttpServiceV1.getInstance().submit(http);
        }
    }

    // 未安装微信返回 12，微信版本过低返回 13，可用返回 -1
    private int checkAppState() {
        int ret = -1;
        // Callers check that api is not null before calling this.
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (isWXAppInstalled) {
            int wxSdkVersion = api.getWXAppSupportAPI();
            if (wxSdkVersion < 553779201) {
                ret = 13;
            }
        } else {
            ret = 12;
        }
        return ret;
    }

    private boolean sendText(ShareSnsContent content) {
        int shareTo = content.mode;
        String text = content.getText();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = content.getRequestId();
        req.message = msg;
        // Mode 0 selects scene 0; every other mode selects scene 1.
        req.scene = (shareTo == 0) ? 0 : 1;
        // 调用api接口，发送数据到微信
        boolean ret = api.sendReq(req);
        if (ret) {
            contentMap.put(content.getRequestId(), content);
        }
        return ret;
    }

    private boolean sendWebpage(ShareSnsContent content) {
        int shareTo = content.mode;
        String text = content.getText();
        // The link shared is content.imageUrl, while content.url is used only as the thumbnail
        // source.
        String url = content.imageUrl;

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.title;
        msg.description = text;
        boolean ret;
        // A local file is decoded directly; otherwise the thumbnail comes from content.thumbnail
        // when url is empty, or is downloaded from url.
        if (isFileExists(content.url)) {// 本地图片 Bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(content.url);
            if (bitmap != null) {
                msg.thumbData = compressThumb(bitmap, content.compressFormat);
                bitmap.recycle();
            }
            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = content.getRequestId();
            req.message = msg;
            req.scene = (shareTo == 0) ? 0 : 1;
            // 调用api接口，发送数据到微信
            ret = api.sendReq(req);
            if (ret) {
                contentMap.put(content.getRequestId(), content);
            }
        } else {// 网络图片 url
            Bitmap bitmap = null;
            if (TextUtils.isEmpty(content.url)) {
                if (content.thumbnail != null) {
                    // The caller's thumbnail bitmap is compressed but not recycled, unlike the
                    // bitmaps decoded here.
                    msg.thumbData = compressThumb(content.thumbnail, content.compressFormat);
                }
            } else {
                try {
                    bitmap = BitmapFactory.decodeStream(new java.net.URL(content.url).openStream());
                    if (bitmap != null) {
                        msg.thumbData = compressThumb(bitmap, content.compressFormat);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            msg.title = content.title;

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = content.getRequestId();
            req.message = msg;
            req.scene = (shareTo == 0) ? 0 : 1;
            ret = api.sendReq(req);
            if (ret) {
                contentMap.put(content.getRequestId(), content);
            }
        }
        return ret;
    }

    private boolean sendImageUrl(ShareSnsContent content) {
        int shareTo = content.mode;
        String text = content.getText();
        String url = content.url;

        WXImageObject imageObj = new WXImageObject();
        imageObj.imageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.description = text;
        Bitmap bitmap = null;
        try {
            // WeChat receives only the image URL, but the thumbnail has to be downloaded here; if
            // that fails the share still goes out without it.
            bitmap = BitmapFactory.decodeStream(new java.net.URL(url).openStream());
            if (bitmap != null) {
                msg.thumbData = compressThumb(bitmap, content.compressFormat);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        msg.title = content.title;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = content.getRequestId();
        req.message = msg;
        req.scene = shareTo == 0 ? 0 : 1;
        // 调用api接口，发送数据到微信
        boolean ret = api.sendReq(req);
        if (ret) {
            contentMap.put(content.getRequestId(), content);
        }
        return ret;
    }

    private boolean sendLocalImage(ShareSnsContent content) {
        int shareTo = content.mode;
        String text = content.getText();
        String url = content.url;

        WXImageObject imageObj = new WXImageObject();
        // The same file path serves as the shared image and, decoded below, as its thumbnail.
        imageObj.setImagePath(url);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.description = text;

        Bitmap bitmap = BitmapFactory.decodeFile(url);
        if (bitmap != null) {
            msg.thumbData = compressThumb(bitmap, content.compressFormat);
            bitmap.recycle();
        }
        msg.title = content.title;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = content.getRequestId();
        req.message = msg;
        req.scene = shareTo == 0 ? 0 : 1;
        // 调用api接口，发送数据到微信
        boolean ret = api.sendReq(req);
        if (ret) {
            contentMap.put(content.getRequestId(), content);
        }
        return ret;
    }

    private byte[] compressThumb(Bitmap oriBitmap, Bitmap.CompressFormat format) {
        // The thumbnail is first scaled to 150×150 whatever the source aspect ratio.
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(oriBitmap, 150, 150, true);
        if (scaleBitmap == null) {
            return null;
        }
        byte[] caches = Util.bitmapToBytes(scaleBitmap, false, format);// 压缩
        // 32768 bytes is the size limit; a larger result is shrunk once more instead of being
        // rejected.
        if (caches.length > 32768.0) {
            byte[] result = caches;
            double scale = result.length / 32768.0;
            // Each side is divided by the square root of the overshoot so the area, and roughly
            // the byte size, drops by the same ratio: 65536 bytes gives scale 2 and sides of
            // 149/1.414 ≈ 105.
            scaleBitmap = Util.scaleBitmap(scaleBitmap, (scaleBitmap.getWidth() - 1) / Math.sqrt(scale),
                    (scaleBitmap.getHeight() - 1)
                            / Math.sqrt(scale)
            );
            result = Util.bitmapToBytes(scaleBitmap, true, format);
            return result;
        } else {
            // The source bitmap stays with the caller; only the scaled copy made here is recycled.
            scaleBitmap.recycle();
            return caches;
        }

    }

    private boolean isSdkAvailable() {
        boolean exist = false;
        try {
            // forName either returns the class or throws, so exist is true exactly when the WeChat
            // SDK classes are on the classpath.
            Class<?> clazz = Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            if (clazz != null) {
                exist = true;
            } else {
                exist = false;
            }
        } catch (ClassNotFoundException e) {
        }
        LogUtil.debug("WeXinSdkController", " isExist = %s", exist);
        return exist;
    }

    private boolean checkAvailable(OnActionResultListener listener) {
        boolean ret = false;
        // An empty app id is checked before the SDK, so NO_APPID takes precedence; a null listener
        // just gets false.
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onFail(ShareConstant.ErrorCode.NO_APPID);
            }
        } else if (!isSdkAvailable()) {
            if (listener != null) {
                listener.onFail(ShareConstant.ErrorCode.NO_SDK);
            }
        } else {
            ret = true;
        }
        return ret;
    }
}

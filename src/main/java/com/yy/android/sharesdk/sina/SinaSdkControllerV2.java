/*
 * Extends the web-based controller so that login and sharing go through the installed Weibo client
 * app. login tries single sign-on through an SsoHandler when the app is installed and supports the
 * API, and otherwise falls back to the inherited web login. share never uses the web path and
 * fails with code 33 or 34 when the app is missing or unsupported. Sharing builds the message on
 * an AsyncTask and hands it to the client. The host must pass results back through
 * onAuthorizeResult, onWeiboResponse and onShareResponse. The shareApi, shareListener and
 * ssoHandler fields carry state between these calls, and logout clears the first two.
 */
package com.yy.android.sharesdk.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.log.LogUtil;
import com.yy.android.sharesdk.weixin.Util;

import java.io.IOException;
import java.net.URL;

public class SinaSdkControllerV2 extends SinaSdkController {

    /**
     * Set only by the SSO branch of login.
     */
    private WeiboAuth.AuthInfo authInfo = null;

    /**
     * Non-null only after an SSO login has started. onAuthorizeResult forwards to it.
     */
    private SsoHandler ssoHandler = null;

    /**
     * Created by login or lazily by the first share, replaced on every login and nulled by logout.
     * onWeiboResponse and the background share task read it.
     */
    private IWeiboShareAPI shareApi;

    /**
     * Listener of the latest share. onShareResponse reports to it, so an older share's response
     * goes to a newer listener.
     */
    private OnActionResultListener shareListener;

    public SinaSdkControllerV2(OnRecordListener recordListener, int type) {
        super(recordListener, type);
    }

    @Override
    public void login(final Activity activity,
            final OnActionResultListener listener) {
        // A new share API object is created on every login, replacing one made by an earlier
        // share.
        shareApi = WeiboShareSDK.createWeiboAPI(activity, getAppId());

        boolean isWeiboAppInstalled = shareApi.isWeiboAppInstalled();
        shareApi.getWeiboAppSupportAPI();

        if (isWeiboAppInstalled) {

            // SSO needs both an installed client and API support. If either check fails, the
            // inherited web authorize is used.
            if (shareApi.isWeiboAppSupportAPI()) {
                authInfo = new WeiboAuth.AuthInfo(activity, getAppId(),
                        getRedirectUri(),
                        "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
                WeiboAuth weiboAuth = new WeiboAuth(activity, authInfo);
                ssoHandler = new SsoHandler(activity, weiboAuth);
                // The result arrives only if the host passes the activity result to
                // onAuthorizeResult. This listener then builds, saves and reports the token the
                // same way the base login does.
                ssoHandler.authorize(new WeiboAuthListener() {
                    @Override
                    public void onComplete(Bundle values) {
                        Log.e("SinaV2", " authorize onComplete ");
                        String token = values.getString("access_token");
                        String expires_in = values.getString("expires_in");
                        String remind_int = values.getString("remind_in");
                        String uid = values.getString("uid");
                        long createAt = System.currentTimeMillis() / 1000;
                        LogUtil.debug(
                                " expires_in = %s , uid = %s,createAt = %s ,remindIn = %s",
                                expires_in, uid, createAt, remind_int);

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
                        // This listener interface has no dialog-error callback, so failures
                        // surface only as code 6.
                        Log.e("SinaV2", " authorize onWeiboException ");
                        if (listener != null) {
                            listener.onFail(6);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.e("SinaV2", " authorize onCancel ");
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });

            } else {
                super.login(activity, listener);
            }

        } else {
            super.login(activity, listener);

        }

    }

    @Override
    public void getSnsInfo(Activity activity, OnActionResultListener listener) {
        super.getSnsInfo(activity, listener);
    }

    @Override
    public void isLogin(OnActionResultListener listener) {
        super.isLogin(listener);
    }

    /**
     * shareApi and shareListener are dropped first. Later share responses therefore reach no
     * listener, and the next share creates a new API object. super.logout calls
     * isAvailable, which here returns false without a revoke, so tokenInfo and userInfo keep their
     * values.
     */
    @Override
    public void logout(OnActionResultListener listener) {
        shareApi = null;
        shareListener = null;
        super.logout(listener);
    }

    @Override
    public void share(Activity activity, ShareSnsContent shareSnsContent,
            OnActionResultListener listener) {
        // Unlike the base share, no token is checked and no authorization is started. The content
        // goes straight to the client app.
        shareWithWeibo(activity, shareSnsContent, listener);

    }

    @Override
    protected void startAuthorize(Activity activity,
            OnActionResultListener listener) {
        LogUtil.verbose("SinaV2", " V2 ");
        login(activity, listener);
    }

    private void shareWithWeibo(final Activity activity,
            final ShareSnsContent shareSnsContent,
            final OnActionResultListener listener) {
        // shareListener is stored before the checks below, so it is replaced even when this share
        // fails at once.
        shareListener = listener;
        if (shareApi == null) {
            shareApi = WeiboShareSDK.createWeiboAPI(activity, getAppId());
        }
        boolean isWeiboAppInstalled = shareApi.isWeiboAppInstalled();
        shareApi.registerApp();

        if (!isWeiboAppInstalled) {
            if (listener != null) {
                listener.onFail(33);
            }
            return;
        }

        if (!shareApi.isWeiboAppSupportAPI()) {
            if (listener != null) {
                listener.onFail(34);
            }
            return;
        }

        // The message is built on a background thread because buildImageObject may decode files
        // and open an http stream, which Android does not allow on the main thread.
        new AsyncTask<ShareSnsContent, Void, Void>() {

            protected Void shareContents(ShareSnsContent... params) {
                IWeiboShareAPI shareApi;
                OnActionResultListener shareListener;
                // Both fields are read once under the lock, so this run uses a single shareApi and
                // listener even if logout clears the fields meanwhile.
                synchronized (SinaSdkControllerV2.this) {
                    shareApi = SinaSdkControllerV2.this.shareApi;
                    shareListener = SinaSdkControllerV2.this.shareListener;
                }
                // Nothing is sent if logout cleared shareApi before this task read it.
                if (shareApi != null && params != null && params.length > 0) {
                    ShareSnsContent content = params[0];
                    int apiversion = shareApi.getWeiboAppSupportAPI();

                    // Client API levels above 10351 take a multi-message with text plus an
                    // optional image and webpage. Older clients take a single object. Example:
                    // index 2 on a newer client sends text, image and webpage, with the image
                    // bytes reused as the webpage thumbnail.
                    if (apiversion > 10351) {

                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        weiboMessage.textObject = buildTextObject(content);

                        // index selects the content: 1 adds an image, 2 adds an image and a
                        // webpage, and any other value sends text only.
                        switch (content.index) {
                        case 1:
                            weiboMessage.imageObject = buildImageObject(content);
                            break;
                        case 2:
                            weiboMessage.imageObject = buildImageObject(content);
                            weiboMessage.mediaObject = buildWebpageObject(content);
                            weiboMessage.mediaObject.thumbData = weiboMessage.imageObject.imageData;
                            break;
                        default:
                            break;
                        }

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        request.transaction = String.valueOf(System
                                .currentTimeMillis());
                        request.multiMessage = weiboMessage;

                        boolean sucess = shareApi.sendRequest(request);

                        // A request rejected at once is reported as code 0. Otherwise the outcome
                        // comes later through onShareResponse.
                        if (!sucess) {
                            if (shareListener != null) {
                                shareListener.onFail(0);
                            }
                        }

                    } else {
                        int type = content.index;
                        WeiboMessage weiboMessage = new WeiboMessage();
                        // Only one object fits here: index 0 sends text, 1 the image and 2 the
                        // webpage without a separate text object. Any other index leaves
                        // mediaObject null.
                        switch (type) {
                        case 0:
                            weiboMessage.mediaObject = buildTextObject(content);
                            break;
                        case 1:
                            weiboMessage.mediaObject = buildImageObject(content);
                            break;
                        case 2:
                            weiboMessage.mediaObject = buildWebpageObject(content);
                            break;

                        default:
                            break;
                        }

                        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                        request.transaction = System.currentTimeMillis() + "";
                        request.message = weiboMessage;

                        shareApi.sendRequest(request);
                    }

                }
                return null;
            }

            @Override
            protected Void doInBackground(ShareSnsContent... params) {
                return shareContents(params);
            }

        }.execute(shareSnsContent);

    }

    /**
     * Scales the bitmap to a fixed 250 by 250 square regardless of aspect ratio and encodes it in
     * the given format. If the encoded bytes exceed 32768, each side is divided by the square root
     * of the size ratio. Example: 65536 bytes gives ratio 2, so each side becomes (250 - 1) /
     * 1.414, about 176. The rescaled bitmap is not encoded or checked again.
     */
    private Bitmap compressThumbnail(Bitmap bitmap, Bitmap.CompressFormat mCompressFormat) {
        int THUMB_SIZE = 250;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        byte[] data = null;
        if (thumbBmp == null) {
            return null;
        }

        data = Util.bmpToByteArray(thumbBmp, false, mCompressFormat);

        int MAX_THUMB_SIZE = 32768;
        if (data.length > MAX_THUMB_SIZE) {
            double ratio = data.length / (double) MAX_THUMB_SIZE;
            thumbBmp = Util.scaleBitmap(thumbBmp, (thumbBmp.getWidth() - 1) / Math.sqrt(ratio), (thumbBmp.getHeight() - 1) / Math.sqrt(ratio));
        }

        return thumbBmp;
    }

    private WebpageObject buildWebpageObject(ShareSnsContent shareSnsContent) {
        WebpageObject webpageObject = new WebpageObject();
        // identify is a fresh GUID on each call. actionUrl comes from imageUrl, and defaultText
        // from the title.
        webpageObject.identify = Utility.generateGUID();
        webpageObject.title = shareSnsContent.getTitle();
        webpageObject.description = shareSnsContent.getText();
        webpageObject.actionUrl = shareSnsContent.imageUrl;
        webpageObject.defaultText = shareSnsContent.getTitle();

        return webpageObject;
    }

    private TextObject buildTextObject(ShareSnsContent shareSnsContent) {
        TextObject textObject = new TextObject();
        textObject.text = shareSnsContent.getText();
        return textObject;
    }

    private ImageObject buildImageObject(ShareSnsContent shareSnsContent) {
        ImageObject imageObj = new ImageObject();
        String url = shareSnsContent.url;
        Bitmap tempBitmap = null;
        // A local file is tried first, then an http URL. A failed decode or an IOException leaves
        // the image object without image data.
        if (isFileExists(url)) {
            tempBitmap = BitmapFactory.decodeFile(url);
        } else if (isHttpUrl(url)) {
            try {
                tempBitmap = BitmapFactory.decodeStream(
                        new URL(shareSnsContent.url).openStream());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (tempBitmap != null) {
            Bitmap thumbBitmap = compressThumbnail(tempBitmap, shareSnsContent.compressFormat);
            // createScaledBitmap may hand back the source itself
            if (thumbBitmap != tempBitmap) {
                tempBitmap.recycle();
            }
            imageObj.setImageObject(thumbBitmap);
        }

        return imageObj;
    }

    @Override
    public boolean isAvailable() {
        // Overrides the base revoke-and-reset, so a profile cached by getSnsInfo stays cached
        // across logout.
        return false;
    }

    public void onAuthorizeResult(int requestCode, int resultCode, Intent data) {
        // Acts only after login took the SSO path, since ssoHandler is set only there.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    public void onWeiboResponse(Intent intent, IWeiboHandler.Response baseResponse) {
        // Dropped when no share API exists: before the first share or login call, or after
        // logout.
        if (shareApi != null) {
            shareApi.handleWeiboResponse(intent, baseResponse);
        }
    }

    /**
     * Maps the client's error code: 0 reports success with the current token, 1 gives code 25, and
     * 2 or any other value gives code 10.
     */
    public void onShareResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
        case 0:
            if (shareListener != null) {
                shareListener.onCompleteSuc(tokenInfo, null, null);
            }
            break;
        case 1:
            if (shareListener != null) {
                shareListener.onFail(25);
            }
            break;
        case 2:
            if (shareListener != null) {
                shareListener.onFail(10);
            }
            break;
        default:
            if (shareListener != null) {
                shareListener.onFail(10);
            }
            break;
        }
    }

}

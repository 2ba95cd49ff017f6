/*
 * Builds a WeChat share request from a ShareInfo off the main thread and sends it through the
 * WeChat API, reporting the outcome to one listener. shareContent shows a cancelable loading
 * dialog and runs a background task that calls buildWxRequest, then sends the result on success.
 * The listener, task and dialog are kept in static fields, so a newer share replaces the older
 * one's references. WeChat's later reply reaches onWeixinResponse, which maps the error code to
 * the listener kept in resultListener. Dismissing the dialog cancels the pending task.
 */
package com.duowan.makefriends.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duowan.makefriends.common.LoadingTipBox;
import com.duowan.makefriends.thirdparty.IThirdparty;
import com.duowan.xunhuan.R;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.weixin.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.framework.util.ToastUtil;

import com.duowan.makefriends.framework.slog.SLog;

public class ShareWXModel extends IThirdparty {
    public static OnActionResultListener resultListener;
    public static TaskScheduler.Task shareTask;
    public static LoadingTipBox loadingBox;

    /**
     * The timeout handler hides the dialog and shows a failure toast. Dismissing the dialog
     * cancels shareTask. If the task then completes after cancellation, the listener gets
     * onFail(25), the same code used for a user cancel.
     */
    public static void shareContent(final Activity activity, final ShareInfo shareInfo, final OnActionResultListener listener) {
        loadingBox = new LoadingTipBox(activity);
        loadingBox.setCancelable(true);
        loadingBox.setText(context.getString(R.string.please_wait));
        loadingBox.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                hideLoadingBox();
                ToastUtil.show(context, context.getString(R.string.share_fail));
            }
        });
        loadingBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cancelShare();
            }
        });
        resultListener = listener;
        shareTask = new TaskScheduler.Task<SendMessageToWX.Req>() {
            @Override
            public SendMessageToWX.Req doInBackground() {
                if (shareInfo != null)
                    return toWxRequest(shareInfo);
                return null;
            }

            @Override
            public void onSuccess(SendMessageToWX.Req result) {
                // A cancelled task still delivers its result here, so the cancel check must come
                // before sending.
                if (isCanceled()) {
                    if (listener != null) {
                        listener.onFail(25);
                    }
                    return;
                }
                // A null request and a false return from sendReq both report onFail(10). Only the
                // non-null branch hides the dialog.
                if (result != null) {
                    boolean sendResult = false;
                    if (getWxApiInstance() != null) {
                        sendResult = getWxApi().sendReq(result);
                    } else {
                        SLog.error("ShareWXModel", "onPostExecute while iwxapi is null");
                    }
                    hideLoadingBox();
                    if (!sendResult && listener != null) {
                        listener.onFail(10);
                    }
                } else if (listener != null) {
                    listener.onFail(10);
                }
            }
        };
        // The task is started before the dialog is shown.
        TaskScheduler.execute(shareTask);
        loadingBox.showDialog(0);
    }

    public static void setResultListener(OnActionResultListener listener) {
        resultListener = listener;
    }

    /**
     * Clears the field after hiding, so a second call does nothing.
     */
    public static void hideLoadingBox() {
        if (loadingBox != null) {
            loadingBox.hideDialog();
            loadingBox = null;
        }
    }

    /**
     * A null or empty path counts as not existing, so buildWxRequest then tries the network and
     * bitmap sources.
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            return file.exists();
        }
    }

    /**
     * @param maxSize 最大不能超过限制
     */
    public static byte[] compressBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, int maxSize) {
        int bitmapBytes = bitmap.getByteCount();
        if (bitmapBytes > maxSize) {
            double rate = Math.sqrt((1.0 * bitmapBytes / maxSize));
            int dstW = (int) (bitmap.getWidth() / rate);
            int dstH = (int) (bitmap.getHeight() / rate);
            bitmap = Bitmap.createScaledBitmap(bitmap, dstW, dstH, true);
        }
        if (bitmap == null)
            return null;
        else
            return Util.bitmapToBytes(bitmap, false, compressFormat);
    }

    public static SendMessageToWX.Req toWxRequest(ShareInfo shareInfo) {
        return buildWxRequest(shareInfo);
    }

    public static IWXAPI getWxApi() {
        return iwxapi;
    }

    /**
     * Only OK, user-cancel and auth-denied codes reach resultListener. Any other code is just
     * forwarded to ShareSdk, which gets every response, including null.
     */
    public static void onWeixinResponse(BaseResp resp) {
        if (resp != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    SLog.info("ShareWXModel", " share success");
                    if (null != resultListener) {
                        resultListener.onCompleteSuc(null, null, "success");
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    SLog.info("ShareWXModel", " share fail ");
                    if (null != resultListener) {
                        resultListener.onFail(25);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    SLog.info("ShareWXModel", " AUTH_DENIED ");
                    if (null != resultListener) {
                        resultListener.onFail(23);
                    }
                    break;
            }
        }
        ShareSdk.INSTANCE.handleWeiXinOnResp(resp);
    }

    /**
     * mediaType 1 shares an image. Any other value shares a web page whose link is shareInfo.text.
     * The image source is chosen in order: an existing local file at url, then url as a network
     * address, then the in-memory bitmap. Thumbnails are capped at 32 KB of raw pixels and image
     * data at 2 MB.
     */
    public static SendMessageToWX.Req buildWxRequest(ShareInfo shareInfo) {
        int scene = shareInfo.scene; // 分享类型 0，微信好友；1，微信朋友圈
        String desc = shareInfo.getContent();
        WXWebpageObject webPageObj = new WXWebpageObject();
        WXImageObject imageObj = new WXImageObject();
        WXMediaMessage msg;
        // shareType 为 1 时分享图片
        if (shareInfo.mediaType == 1) {
            msg = new WXMediaMessage(imageObj);
        } else {
            msg = new WXMediaMessage(webPageObj);
            webPageObj.webpageUrl = shareInfo.text;
            msg.title = shareInfo.title;
            msg.description = desc;
        }
        // 优先判断本地路径，file 有本地路径，也有 imagedata,所以用path来决定
        if (fileExists(shareInfo.url)) {
            if (shareInfo.mediaType == 1) {
                imageObj.imagePath = shareInfo.url;
            } else {
                Bitmap originBitmap = BitmapFactory.decodeFile(shareInfo.url);
                if (originBitmap != null) {
                    msg.thumbData = compressBitmap(originBitmap, shareInfo.compressFormat, 32 * 1024);
                    // The decoded bitmap is owned here, so it is recycled once its bytes are
                    // taken.
                    originBitmap.recycle();
                }
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareInfo.getTransaction();
            req.message = msg;
            // Scene 0 stays 0, and every other value maps to 1.
            req.scene = scene == 0 ? 0 : 1;
            return req;
        } else if (!TextUtils.isEmpty(shareInfo.url)) {
            InputStream inputStream = null;
            Bitmap thumb = null;
            try {
                // 网络图片处理
                if (shareInfo.mediaType == 1) {
                    imageObj.imageUrl = shareInfo.url;
                } else {
                    URL iconURL = new URL(shareInfo.url);
                    URLConnection conn = iconURL.openConnection();
                    // Only the connect timeout is set. This runs inside the background task, so
                    // blocking here does not stall the UI.
                    conn.setConnectTimeout(5000);
                    inputStream = conn.getInputStream();
                    thumb = BitmapFactory.decodeStream(inputStream);
                    if (thumb != null) {
                        msg.thumbData = compressBitmap(thumb, shareInfo.compressFormat, 32 * 1024);
                    }
                }
            } catch (IOException e) {
                SLog.error("ShareWXModel", "->weixinWebPageShare" + e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        SLog.error("ShareWXModel", "->IOException" + e);
                    }
                }
                if (thumb != null) {
                    thumb.recycle();
                } else {
                    msg.thumbData = compressBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo), shareInfo.compressFormat, 32 * 1024);
                }
            }
        } else if (shareInfo.bitmap != null) {
            Bitmap originBitmap = shareInfo.bitmap;
            if (shareInfo.mediaType == 1) {
                // Here the whole image is sent as bytes, not a path or URL, so it gets the larger
                // 2 MB cap.
                imageObj.imageData = compressBitmap(originBitmap, shareInfo.compressFormat, 2 * 1024 * 1024);
            } else {
                msg.thumbData = compressBitmap(originBitmap, shareInfo.compressFormat, 32 * 1024);
            }
        }
        if (shareInfo.mediaType == 1) {
            msg.mediaObject = imageObj;
        }
        msg.title = shareInfo.title;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = shareInfo.getTransaction();
        req.message = msg;
        req.scene = scene == 0 ? 0 : 1;
        return req;
    }

    public static void cancelShare() {
        // Cancels only a task that has not already been cancelled. A task that has already
        // finished is still passed to TaskScheduler.cancel.
        if (shareTask != null && !shareTask.isCanceled()) {
            TaskScheduler.cancelTask(shareTask);
        }
    }

    /**
     * Returns the same reference as getWxApi. onSuccess uses it as a null check before calling
     * getWxApi.
     */
    public static IWXAPI getWxApiInstance() {
        return iwxapi;
    }

    /**
     * 处理微信返回时的Intent派发
     */
    public static void handleWxIntent(Intent intent, IWXAPIEventHandler listener) {
        // Without an API instance the intent is dropped, and only an error is logged.
        if (iwxapi != null) {
            iwxapi.handleIntent(intent, listener);
        } else {
            SLog.error("ShareWXModel", "registerIWXAPIEventHandler while iwxapi is null");
        }
    }

}

/*
 * Shares content to Weibo through the Weibo SDK and reports the outcome to an
 * OnActionResultListener. shareToWeibo creates the SDK client in the weiboShareAPI field and
 * stores the listener in the static actionListener. It then builds either a multi-object or a
 * single-object message from the ShareInfo's media type inside a TaskScheduler task. The Weibo
 * app's answer comes back later through handleWeiboIntent and handleWeiboResponse, which map its
 * error code onto the stored listener. The build helpers load the image from a local path or an
 * http URL and scale it under a byte cap.
 */
package com.duowan.makefriends.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.duowan.makefriends.thirdparty.IThirdparty;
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
import com.sina.weibo.sdk.constant.WBConstants;
import com.sina.weibo.sdk.utils.Utility;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.OnActionResultListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;


import com.duowan.makefriends.scheduler.TaskScheduler;
import com.duowan.makefriends.framework.slog.SLog;

public class ShareWBModel extends IThirdparty {

    private final static Map<Integer, Bitmap> mBitmapCacheMap = new HashMap<>();

    /**
     * Because this is static, only the listener of the most recent shareToWeibo call receives the
     * later response; a newer share replaces the older one's listener.
     */
    public static OnActionResultListener actionListener = null;

    public static void shareToWeibo(final Activity context, final ShareInfo shareInfo,final OnActionResultListener listener) {
        actionListener = listener;
        boolean supportAPI;
        weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        supportAPI = weiboShareAPI.isWeiboAppSupportAPI();
        // When the installed Weibo app does not support the share API, the listener gets
        // onFail(34) at once and nothing is sent.
        if (!supportAPI) {
            if (listener != null) {
                listener.onFail(34);
            }
        } else {
            TaskScheduler.execute(new Runnable() {
                @Override
                public void run() {
                    final IWeiboShareAPI weiClient = getWeiboShareClient();
                    // A null client or a null shareInfo ends the task silently, without calling
                    // the listener.
                    if (weiClient == null || shareInfo == null) {
                        return;
                    }
                    boolean sendSuc = false;
                    int api = getWeiboClient().getWeiboAppSupportAPI();
                    // Apps reporting a support level above 10351 get a WeiboMultiMessage that can
                    // carry text, image and webpage together; others get a WeiboMessage with a
                    // single media object. A mediaType outside 0 to 2 leaves the message empty,
                    // but it is still sent.
                    if (api > 10351) {
                        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                        switch (shareInfo.mediaType) {
                            case 0:
                                weiboMessage.textObject = buildTextMessage(shareInfo);
                                weiboMessage.imageObject = buildImageMessage(shareInfo, false);
                                break;
                            case 1:
                                weiboMessage.imageObject = buildImageMessage(shareInfo, false);
                                break;
                            case 2:
                                weiboMessage.imageObject = buildImageMessage(shareInfo, false);
                                weiboMessage.mediaObject = buildWebpageObject(shareInfo);
                                // For a webpage share, the thumbnail reuses the image data just
                                // built. The image comes from shareInfo.url, while the link comes
                                // from shareInfo.text (see buildWebpage).
                                weiboMessage.mediaObject.thumbData=weiboMessage.imageObject.imageData;
                                break;
                        }

                        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                        // The transaction id is the current time in milliseconds, as a string.
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.multiMessage = weiboMessage;
                        // A throw from sendRequest is logged and treated like a false return, so
                        // the listener gets onFail(0) in both cases.
                        try {
                            sendSuc = getWeiboSendApi().sendRequest(request);
                        } catch (Throwable err) {
                            SLog.error("ShareWBModel", "sendRequest",err);
                        }
                        if (!sendSuc) {
                            if (listener != null) {
                                listener.onFail(0);
                            }
                        }
                    } else {
                        WeiboMessage weiboMessage = new WeiboMessage();
                        switch (shareInfo.mediaType) {
                            case 0:
                                weiboMessage.mediaObject = buildTextMessage(shareInfo);
                                break;
                            case 1:
                                weiboMessage.mediaObject = buildImageMessage(shareInfo, false);
                                break;
                            case 2:
                                weiboMessage.mediaObject = buildWebpageObject(shareInfo);
                                break;

                        }

                        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                        request.transaction = String.valueOf(System.currentTimeMillis());
                        request.message = weiboMessage;
                        // The return value is not checked here, so this branch never calls the
                        // listener itself.
                        getWeiboApi().sendRequest(request);
                    }
                }
            });
        }
    }

    /**
     * All four getters return the same weiboShareAPI instance that shareToWeibo assigns.
     */
    public static IWeiboShareAPI getWeiboShareClient() {
        return weiboShareAPI;
    }

    public static IWeiboShareAPI getWeiboClient() {
        return weiboShareAPI;
    }

    public static IWeiboShareAPI getWeiboSendApi() {
        return weiboShareAPI;
    }

    public static IWeiboShareAPI getWeiboApi() {
        return weiboShareAPI;
    }

    /**
     * The intent goes to the SDK client only if one exists, and to ShareSdk in every case.
     */
    public static void handleWeiboIntent(Intent intent, IWeiboHandler.Response listener) {
        if (weiboShareAPI != null)
            weiboShareAPI.handleWeiboResponse(intent, listener);
        ShareSdk.INSTANCE.registerWBResponse(intent,listener);
    }


    /**
     * Forwards the response to ShareSdk, then maps the Weibo error code for the stored listener.
     * ERR_OK calls onCompleteSuc with nulls, ERR_CANCEL gives onFail(25), and ERR_FAIL or any
     * other code gives onFail(10). With a null actionListener the response is only forwarded.
     */
    public static void handleWeiboResponse(BaseResponse baseResp) {
        ShareSdk.INSTANCE.handleWbOnResp(baseResp);
        switch (baseResp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                if (actionListener != null) {
                    actionListener.onCompleteSuc(null, null, null);
                }
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                if (actionListener != null) {
                    actionListener.onFail(25);
                }
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                if (actionListener != null) {
                    actionListener.onFail(10);
                }
                break;
            default:
                if (actionListener != null) {
                    actionListener.onFail(10);
                }
                break;
        }
    }

    /**
     * The three build*Message wrappers delegate unchanged to the helpers below.
     */
    public static TextObject buildTextMessage(ShareInfo shareInfo) {
        return buildTextObject(shareInfo);
    }


    public static ImageObject buildImageMessage(ShareInfo shareInfo, boolean needCompress) {
        return buildImageObject(shareInfo, needCompress);
    }

    public static WebpageObject buildWebpageObject(ShareInfo shareInfo) {
        return buildWebpage(shareInfo);
    }

    public static TextObject buildTextObject(ShareInfo shareInfo) {
        TextObject textObject = new TextObject();
        textObject.text = shareInfo.getContent();
        return textObject;
    }


    public static ImageObject buildImageObject(ShareInfo shareInfo, boolean needCompress) {
        ImageObject imageObject = new ImageObject();

        Bitmap shareBitmap = null;
        // shareInfo.url holds the image source. A path to an existing file is tried first, then
        // any string starting with "http" is fetched; with neither, the returned ImageObject
        // carries no image.
        String currentUrl = shareInfo.url;
        //在本地
        if (isExistingFile(currentUrl)) {
            shareBitmap = BitmapFactory.decodeFile(currentUrl);
        } else if (isHttpUrl(currentUrl)) {
            InputStream in = null;
            try {
                URL url = new URL(shareInfo.url);
                in = url.openStream();
                shareBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                SLog.info("ShareWBModel", "->getImageObject:" + e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        SLog.error("ShareWBModel", "close inputStream error ", e);
                    }
                }
            }
        }
        if (shareBitmap != null) {
            Bitmap imageBitmap = shareBitmap;
            // needCompress caps the image at 32 KiB, otherwise at 2 MiB; every call in this file
            // passes false.
            if (needCompress) {
                imageBitmap = compressBitmap(shareBitmap, shareInfo.compressFormat, 32 * 1024);
            } else {
                imageBitmap = compressBitmap(shareBitmap, shareInfo.compressFormat, 2048 * 1024);
            }
            imageObject.setImageObject(imageBitmap);
            shareBitmap.recycle();
        }
        return imageObject;
    }

    public static WebpageObject buildWebpage(ShareInfo shareInfo) {
        WebpageObject webpageObject = new WebpageObject();

        // Each webpage object gets a fresh GUID as its identify value. The title doubles as the
        // default text, and shareInfo.text is used as the link.
        webpageObject.identify = Utility.generateGUID();
        String title = shareInfo.getTitle();
        webpageObject.title = title;
        webpageObject.description = shareInfo.getContent();

        webpageObject.actionUrl = shareInfo.text;
        webpageObject.defaultText = shareInfo.getTitle();

        return webpageObject;
    }

    /**
     * The link as it goes into a Weibo status, where the status text runs on right after it.
     */
    public static String formatUrl(String url) {
        // Null becomes "", and anything else only loses leading and trailing whitespace; nothing
        // is appended or encoded.
        return url == null ? "" : url.trim();
    }

    public static boolean isExistingFile(String path) {
        // Null or empty paths are rejected before a File is built; only existence is checked, not
        // that the file decodes as an image.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!url.startsWith("http")) {
            return false;
        }

        return true;
    }

    /**
     * Divides both sides by the square root of the byte ratio so the area, and with it the byte
     * count, drops to about the cap. For a 1000x1000 bitmap at 4 bytes per pixel (4,000,000 bytes)
     * and a 2,097,152-byte cap, the scale is sqrt(1.907) ≈ 1.381, giving 724x724, or 2,096,704
     * bytes. A bitmap at or under the cap is returned as the same object.
     */
    public static Bitmap compressBitmap(Bitmap bmp, Bitmap.CompressFormat format, int maxByteCount) {
        Bitmap retBitmap = bmp;
        int byteCount = bmp.getByteCount();
        if (byteCount > maxByteCount) {
            double scale = Math.sqrt(byteCount * 1.0 / maxByteCount);
            retBitmap = Bitmap.createScaledBitmap(retBitmap, (int) (retBitmap.getWidth() / scale),
                    (int) (retBitmap.getHeight() / scale), true);
        }

        return retBitmap != null ? retBitmap : null;
    }

    public static void log(String msg) {
    }
}

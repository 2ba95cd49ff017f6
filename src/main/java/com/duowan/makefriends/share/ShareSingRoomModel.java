/*
 * Sends shares from a singing room to WeChat friends, WeChat Moments, Sina Weibo, QQ friends and
 * QZone. Each full share method first checks that the target app is installed and the network is
 * available, and shows a warning toast and returns if not. WeChat and Weibo shares go through
 * ShareSdk with a ShareSnsContent, while QQ and QZone shares build a Bundle for the inherited
 * tencent client. Results pass to ActionResultListener, which clears ShareWXModel's result
 * listener and hides its loading box and toasts on VLScheduler. On success it also reports the
 * ShareType to the listener set through setOnReportShareSuccess.
 */
package com.duowan.makefriends.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.provider.singing.callback.ISingingCallBack;
import com.duowan.makefriends.common.provider.singing.data.ShareType;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.thirdparty.IThirdparty;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

import java.util.ArrayList;

@VLModelWrapper
public class ShareSingRoomModel extends IThirdparty {
    private static final String TAG = "ShareSingRoomModel";
    /**
     * Null until setOnReportShareSuccess is called. Only successful shares reach it, and while it
     * is null the report is simply skipped.
     */
    ISingingCallBack.IShared reportListener = null;

    /**
     * Delegates with an empty messageExt and shareImage false, so the content is built with index
     * 3 rather than 1.
     */
    public void shareToWXFriends(Activity activity, String content, String title, Bitmap thumbnail, String url) {
        shareToWXFriends(activity, content, title, thumbnail, "", url, false, false);
    }

    public void shareToWXFriends(final Activity activity, String content, String title, Bitmap thumbnail, String messageExt, String url, boolean shareUrl, boolean shareImage) {
        // The install check runs before the network check, so a user without WeChat sees only the
        // install warning.
        if (!isWXInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }
        // content and title go into the constructor, while messageExt is stored in the url field
        // and the url argument lands in imageUrl.
        ShareSnsContent shareContent = new ShareSnsContent(5, content, title, "");
        // Index 1 is the form labelled IMAGE in the Weibo method; every other call here uses 3.
        if (shareImage) {
            shareContent.index = 1;
        } else {
            shareContent.index = 3;
        }
        shareContent.thumbnail = thumbnail;
        shareContent.url = messageExt;
        shareContent.imageUrl = url;
        // Mode 0 here and mode 1 in shareToWXZone separate a friends share from a Moments share in
        // the built content.
        shareContent.mode = 0;
        ShareSdk.INSTANCE.share(activity, shareContent, new ActionResultListener(ShareType.WXFriends));
    }

    public void shareToWXZone(Activity activity, String content, String title, Bitmap thumbnail, String url) {
        shareToWXZone(activity, content, title, thumbnail, "", url, false, false);
    }

    public void shareToWXZone(final Activity activity, String content, String title, Bitmap thumbnail, String messageExt, String url, boolean shareUrl, boolean shareImage) {
        if (!isWXInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }
        // The title is passed for both text positions, so the content argument never reaches a
        // Moments share.
        ShareSnsContent shareContent = new ShareSnsContent(5, title, title, "");
        if (shareImage) {
            shareContent.index = 1;
        } else {
            shareContent.index = 3;
        }
        shareContent.thumbnail = thumbnail;
        shareContent.url = messageExt;
        shareContent.imageUrl = url;
        shareContent.mode = 1;
        ShareSdk.INSTANCE.share(activity, shareContent, new ActionResultListener(ShareType.WXZone));
    }
    /**
     * Delegates with shareImage false, which gives the index 0 form.
     */
    public void shareToSinaWB(Activity activity, String content, String url, String activityName, String channelName) {
        shareToSinaWB(activity, content, url, activityName, channelName, false, false);
    }

    public void shareToSinaWB(Activity activity, String content, String activityUrl, String activityName, String channelName, boolean shareUrl, boolean shareImage) {
        if (!isSinaInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weibo));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }
        // The text slot gets activityUrl followed directly by channelName with no separator;
        // "page" and "_room" give "page_room". shareContent is final because the scheduled block
        // captures it.
        final ShareSnsContent shareContent = new ShareSnsContent(7, "", activityUrl + channelName, "");
        shareContent.imageUrl = "";
        if(shareImage) {
            shareContent.index = 1; // IMAGE
            // In the image form, activityName is stored in the url field.
            shareContent.url = activityName;
        } else {
            shareContent.index = 0;
        }
        // If registerWBApp returns false the method ends with no toast and no callback. Otherwise
        // the SDK call is posted through VLScheduler with a first argument of 200 instead of
        // running inline.
        if (ShareWBModel.registerWBApp()) {
            VLScheduler.instance.schedule(200, 0,
                    new VLBlock() {
                @Override
                protected void execute(boolean isComplete) {
                    ShareSdk.INSTANCE.share(activity, shareContent, new ActionResultListener(ShareType.SinaWB));
                }
            });
        }
    }

    public void shareToQQFriends(Activity activity, String content, String title, String url, String detailUrl) {
        shareToQQFriends(activity, content, title, url, detailUrl, false, false);
    }
    public void shareToQQFriends(final Activity activity, String content, String title, String imageUrl, String detailUrl, boolean shareUrl, boolean shareImage) {

        if (!isQQInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_qq));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }

        // Beyond the shared checks, QQ friends sharing needs the inherited tencent client and
        // qqInitSuccess. If either fails, the method returns silently even though the install and
        // network checks passed.
        if(tencent != null && qqInitSuccess) {
            Bundle params = new Bundle();
            // The image form sends only req_type 5 and a local image path. The other form sends
            // req_type 1 with title, summary, target link and image link.
            if(shareImage) {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", imageUrl);
            } else {
                params.putInt("req_type", 1);
                params.putString("title", title);// 标题
                params.putString("summary", content);// 摘要
                params.putString("targetUrl", detailUrl);// 内容地址
                params.putString("imageUrl", imageUrl);// 网络图片地址
            }

            tencent.shareToQQ(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    // Success reuses ActionResultListener with null token data, so QQ shares get
                    // the same loading-box, toast and report handling as ShareSdk shares.
                    new ActionResultListener(ShareType.QQFriends).onCompleteSuc(null, null, null);
                }

                @Override
                public void onError(UiError error) {
                    // Errors and cancels are handled here rather than in ActionResultListener, so
                    // they neither hide ShareWXModel's loading box nor clear its result listener.
                    MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                    if(error != null) {
                        SLog.info(TAG, "QQFriends share fail error, code：%d, detail：%s, msg：%s", error.errorCode, error.errorDetail, error.errorMessage);
                    }
                }

                @Override
                public void onCancel() {
                    SLog.info(TAG, "QQFriends share cancel");
                }
            });
        }
    }

    public void shareToQQZone(Activity activity, String content, String title, String url, String detailUrl) {
        shareToQQZone(activity, content, title, url, detailUrl, false, false);
    }

    public void shareToQQZone(final Activity activity, String content, String title, String imageUrl, String detailUrl, boolean shareUrl, boolean shareImage) {

        if (!isQQInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_qq));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }

        // Unlike QQ friends, only a non-null tencent is required here; qqInitSuccess is not
        // checked.
        if(tencent != null) {
            Bundle params = new Bundle();
            // Always the req_type 1 form whatever shareImage says. The single image link is
            // wrapped in a one-element list under imageUrl.
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            params.putString("targetUrl", detailUrl);// 内容地址
            ArrayList<String> imageUrlList = new ArrayList<String>();
            imageUrlList.add(imageUrl);
            params.putStringArrayList("imageUrl", imageUrlList);

            tencent.shareToQZone(activity, params, new IUiListener() {
                @Override
                public void onComplete(Object object) {
                    new ActionResultListener(ShareType.QQZone).onCompleteSuc(null, null, null);
                }

                @Override
                public void onError(UiError e) {
                    MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                    if(e != null) {
                        SLog.e(TAG,"QQZone share error, code：" + e.errorCode + ", detail：" + e.errorDetail + ", msg：" + e.errorMessage);
                    }
                }

                @Override
                public void onCancel() {
                    SLog.info(TAG, "share canceled");
                }
            });
        }
    }

    /**
     * Adapts ShareSdk results to this model and keeps the ShareType that started the share, so a
     * success report names the right platform.
     */
    class ActionResultListener implements OnActionResultListener {
        ShareType shareType;
        public ActionResultListener(ShareType type) {
            this.shareType = type;
        }

        @Override
        public boolean isGetCode() {
            return false;
        }
        @Override
        public void onCompleteSuc(TokenInfo token, BindInfo bindInfo, String s) {
            SLog.info(TAG, "share success");
            // The result listener is cleared on the callback thread before the scheduled block
            // runs. The toast and loading box are handled inside the block, but reportShareSuccess
            // runs immediately and can reach the reporter first.
            ShareWXModel.setResultListener(null);
            VLScheduler.instance.schedule(0, 0,
                new VLBlock() {
                    @Override
                    protected void execute(boolean isComplete) {
                        ShareWXModel.hideLoadingBox();
                        MFToast.showOkToast(context, context.getString(R.string.share_success));
                    }
                }
            );
            reportShareSuccess(shareType);
        }

        @Override
        public void onFail(final int errorcode) {
            // errorcode is final so the scheduled block can read it.
            SLog.e(TAG, "share failed, errorcode：%d", errorcode);
            ShareWXModel.setResultListener(null);
            VLScheduler.instance.schedule(0, 0,
                    new VLBlock() {
                        @Override
                        protected void execute(boolean isComplete) {
                            ShareWXModel.hideLoadingBox();
                            // Codes 12 and 13 show the WeChat not-installed and version-too-low
                            // messages, and 33 shows Weibo not installed. Codes 25 and 32 are only
                            // logged as cancels with no toast, and any other code shows the
                            // generic failure toast.
                            if (errorcode == 12) {
                                MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
                            } else if (errorcode == 13) {
                                MFToast.showWarningToast(context, context.getString(R.string.weixin_version_too_low));
                            } else if (errorcode == 33) {
                                MFToast.showWarningToast(context, context.getString(R.string.not_install_weibo));
                            } else if (errorcode == 25 ||
                                    errorcode == 32) {
                                SLog.e("ShareModel", "share cancel");
                            } else {
                                MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                            }
                        }
                    }
            );
        }

        @Override
        public void onCancel() {
            SLog.info(TAG, "share cancel");
            // A cancel only hides the loading box; it shows no toast and sends no report.
            ShareWXModel.setResultListener(null);
            VLScheduler.instance.schedule(0, 0,
                    new VLBlock() {
                        @Override
                        protected void execute(boolean isComplete) {
                            ShareWXModel.hideLoadingBox();
                        }
                    }
            );
        }
    }

    private void reportShareSuccess(ShareType shareType) {
        // The listener is read at report time, so one replaced between starting a share and its
        // success is the one notified.
        if (reportListener != null) {
            reportListener.reportShareSuccess(shareType);
        }

    }

    public void setOnReportShareSuccess(ISingingCallBack.IShared listener) {
        // Replaces any earlier listener; passing null turns reporting off.
        reportListener = listener;
    }
}

/*
 * Starts social shares to WeChat friends, WeChat moments, QQ friends, QQ zone and Sina Weibo, and
 * handles what comes back. Each target has short overloads that end in one full method. That
 * method checks that the client app is installed, then that the network is up, then builds either
 * a ShareInfo (WeChat, Weibo) or a Bundle (QQ) and hands it to the share SDK. Results come back
 * through ShareResultListener or an anonymous IUiListener. Success shows a toast, tells a web
 * caller when mIsJs is set, posts to the screenshot-share LiveData, reports room statistics when a
 * room is current, and may record a per-user QZone flag.
 */
package com.duowan.makefriends.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;

import com.duowan.makefriends.common.JavaScripteProxyCallbacks.OnShareResultCallback;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.httputil.HttpProvider;
import com.duowan.makefriends.common.provider.app.IShareApi;
import com.duowan.makefriends.common.provider.login.api.ILogin;
import com.duowan.makefriends.common.provider.xunhuanroom.api.ISmallRoomLogic;
import com.duowan.makefriends.growninfo.AbstractFtsUserLannoVo;
import com.duowan.makefriends.statistics.CommonRoomStatics;
import com.duowan.makefriends.thirdparty.IThirdparty;
import com.duowan.makefriends.vl.VLBlock;

import nativemap.java.Types;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;

import java.util.ArrayList;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.makefriends.framework.slog.SLog;

@VLModelWrapper
public class ShareModel extends IThirdparty {
    private static final String TAG = "ShareModel";

    /**
     * Holds the isJs flag of the most recent full share call. The SDK callbacks run later and read
     * it to decide whether to notify the web page through OnShareResultCallback. A second share
     * started before the first one's callback arrives overwrites it, so that callback uses the
     * newer value.
     */
    private boolean mIsJs = false;

    /**
     * Decodes the share_logo drawable with the inherited context each time it is called and
     * returns a new Bitmap; nothing is cached here.
     */
    public static Bitmap getShareLogoBitmap() {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
    }

    public static final String SHARE_LOGO_URL = "https://oss.share-app.example/boss/pc_50019036_upload_ablwwg3wtmccmghb7ij1506icsbkltcm.png";
    /**
     * Takes a single %d id; for example, String.format(SHARE_TOPIC_TARGET_URL, 42) gives a URL
     * ending in "feed.html?id=42".
     */
    public static final String SHARE_TOPIC_TARGET_URL = "http://web.share-app.example/xh_share/feed.html?id=%d";
    /**
     * Built once, when the class is initialised, from HttpProvider's host at that moment. It takes
     * five format arguments in this order: roomId, cid and ssid as %d, guestId as %s, onlineUser
     * as %d. A host change after class init is not picked up.
     */
    public static final String SHARE_ROOM_TARGET_URL = HttpProvider.instance.getHost() + "/xh_share/room.html?roomId=%d&cid=%d&ssid=%d&guestId=%s&onlineUser=%d";
    public static final String SHARE_ME_TARGET_URL = "https://www.share-app.example/m";

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    /**
     * 分享到微信
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToWXFriends(final Activity activity, String title, String text, final Bitmap thumb,
                                 String targetUrl) {
        // Short form: no image_url, not from JS, not an image share. It goes through the
        // 8-argument overload, which passes isFromRoom false and both sids as 0.
        shareToWXFriends(activity, title, text, thumb, "", targetUrl, false, false);
    }

    /**
     * 分享到微信
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToWXFriendsFromRoom(final Activity activity, String title, String text, final Bitmap thumb,
                                         String targetUrl, final long topSid, final long subSid) {
        // The room variants go straight to the 11-argument form with isFromRoom true and the
        // caller's topSid and subSid, which reach the ShareResultListener constructor.
        shareToWXFriends(activity, title, text, thumb, "", targetUrl, false, false, true, topSid,  subSid);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToWXZone(final Activity activity, String title, String text, final Bitmap thumb,
                              String targetUrl) {
        shareToWXZone(activity, title, text, thumb, "", targetUrl, false, false);
    }


    /**
     * 分享到微信朋友圈
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToWXZoneFromRoom(final Activity activity, String title, String text, final Bitmap thumb,
                                      String targetUrl, final long topSid, final long subSid) {
        shareToWXZone(activity, title, text, thumb, "",targetUrl, false, false, true, topSid, subSid);
    }

    /**
     * 分享给QQ好友
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToQQFriends(final FragmentActivity activity, String title, String text, final String thumb,
                                 final String targetUrl) {
        shareToQQFriends(activity, title, text, thumb, targetUrl, false, false);
    }

    /**
     * 分享给QQ好友
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToQQFriendsFromRoom(final FragmentActivity activity, String title, String text, final String thumb,
                                 final String targetUrl, final long topSid, final long subSid) {
        shareToQQFriends(activity, title, text, thumb, targetUrl, false, false, true, topSid, subSid);
    }


    /**
     * 分享给QQ空间
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToQQZone(final FragmentActivity activity, String title, String text, final String thumb,
                              final String targetUrl) {
        shareToQQZone(activity, title, text, thumb, targetUrl, false, false);
    }

    /**
     * 分享给QQ空间
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToQQZoneFromRoom(final FragmentActivity activity, String title, String text, final String thumb,
                              final String targetUrl, final long topSid, final long subSid) {
        shareToQQZone(activity, title, text, thumb, targetUrl, false, false, true, topSid,  subSid);
    }
    /**
     * 分享给新浪浪微博
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToSinaWB(final Activity activity, String title, String text, final String thumb,
                              String targetUrl) {
        shareToSinaWB(activity, title, text, thumb, targetUrl, false, false);
    }

    /**
     * 分享给新浪浪微博
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     */
    public void shareToSinaWBFromRoom(final Activity activity, String title, String text, final String thumb,
                              String targetUrl, final long topSid, final long subSid) {
        shareToSinaWB(activity, title, text, thumb, targetUrl, false, false, true , topSid,  subSid);
    }


    /**
     * 分享到微信
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     * @param isJs      是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage   是否是分享自定义图片形式
     */
    public void shareToWXFriends(final Activity activity, String title,
                                 String text, final Bitmap thumb, String image_url, final String targetUrl,
                                 final boolean isJs, final boolean isImage) {
        // Bridges the 8-argument form to the full one with isFromRoom false and topSid and subSid
        // both 0, so every WeChat friends share ends in one code path.
        shareToWXFriends(activity, title, text, thumb, image_url, targetUrl, isJs, isImage, false, 0, 0);
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity 回调的Activity
     * @param title    分享的标题
     * @param text     分享的实际文字
     * @param thumb    分享的缩略图
     * @param image_url 分享的图片url
     * @param targetUrl 点击之后进入的URL
     * @param isJs     是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage  是否是分享自定义图片形式
     */
    public void shareToWXZone(final Activity activity, String title, String text, final Bitmap thumb, String image_url,
                              final String targetUrl, final boolean isJs, final boolean isImage) {
        shareToWXZone(activity, title, text, thumb, image_url, targetUrl, isJs, isImage, false, 0, 0);
    }

    /**
     * 分享给QQ好友
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     * @param isJs      是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage   是否是分享自定义图片形式
     */
    public void shareToQQFriends(final FragmentActivity activity, String title, String text,
                                 final String thumb, final String targetUrl, final boolean isJs, final boolean isImage) {
        shareToQQFriends(activity, title, text, thumb, targetUrl, isJs, isImage, false, 0 , 0);
    }

    /**
     * 分享给QQ空间
     *
     * @param activity  回调的Activity
     * @param title     分享的标题
     * @param text      分享的实际文字
     * @param thumb     分享的缩略图
     * @param targetUrl 点击之后进入的URL
     * @param isJs      是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage   是否是分享自定义图片形式
     */
    public void shareToQQZone(final FragmentActivity activity, String title, String text, final String thumb,
                              final String targetUrl, final boolean isJs, final boolean isImage) {
        shareToQQZone(activity, title, text, thumb, targetUrl, isJs, isImage, false, 0 , 0);
    }

    /**
     * 分享给新浪微博
     *
     * @param activity   回调的Activity
     * @param title      分享的标题
     * @param text       分享的实际文字
     * @param thumb      分享的缩略图
     * @param targetUrl  点击之后进入的URL
     * @param isJs       是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage     是否是分享自定义图片形式
     */
    public void shareToSinaWB(final Activity activity, String title, String text, final String thumb,
                              final String targetUrl, final boolean isJs, final boolean isImage) {
        shareToSinaWB(activity, title, text, thumb, targetUrl, isJs, isImage, false, 0 , 0);
    }

    /**
     * 分享到微信
     *
     * @param activity   回调的Activity
     * @param title      分享的标题
     * @param text       分享的实际文字
     * @param thumb      分享的缩略图
     * @param targetUrl  点击之后进入的URL
     * @param isJs       是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage    是否是分享自定义图片形式
     * @param isFromRoom 是否从房间中分享成功
     */
    public void shareToWXFriends(final Activity activity, String title,
                                 String text, final Bitmap thumb, String image_url,final String targetUrl,
                                 final boolean isJs, final boolean isImage,
                                 final boolean isFromRoom, final long topSid, final long subSid) {
        // The flag is stored before any check, so the early returns below already notify the web
        // page according to this call's isJs.
        mIsJs = isJs;

        // The install check comes before the network check. A missing WeChat shows the
        // not_install_weixin toast, and a JS caller gets code 1 with the same text.
        if (!isWXInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
            if (mIsJs) {
                Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_weixin));
            }
            return;
        }
        // With no network, a warning toast is shown and networkNotAvail sends code 1 with the
        // network message to a JS caller. Nothing reaches the SDK.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            networkNotAvail();
            return ;
        }

        // The 5 and the empty fourth argument are passed as they stand. Some fields set by the
        // constructor are overwritten on the following lines.
        ShareInfo shareInfo = new ShareInfo(5,title, text, "");
        // Image shares use mediaType 1 and all others use 3. Both WeChat paths use this same pair.
        if (isImage) {
            shareInfo.mediaType = 1;
        } else {
            shareInfo.mediaType = 3;
        }
        // The bitmap is passed as given. image_url is "" when the call came from a short overload.
        shareInfo.bitmap = thumb;
        shareInfo.url = image_url;
        // The target URL travels in the text field (the display text is the content), so the
        // WeChat share handler reads the link from shareInfo.text.
        shareInfo.text = targetUrl;//这里复用了text变量
        // Friends shares use scene 0, while shareToWXZone uses scene 1. This is the only
        // difference in how the two WeChat paths fill ShareInfo.
        shareInfo.scene = 0;

        // The result listener is tagged WXFriends. On success it maps that tag to mission 1 and
        // statistic type 1.
        ShareWXModel.shareContent(activity, shareInfo, new ShareResultListener(ShareType.WXFriends,isFromRoom,topSid,subSid));
    }

    /**
     * The constant names are used as SharedPreferences keys by isShared and setShared, for example
     * "QQZone". Renaming a constant changes its key, and flags stored under the old name are no
     * longer found.
     */
    public enum  ShareType{
        WXFriends,
        WXZone,
        SinaWB,
        QQFriends,
        QQZone
    }

    /**
     * 分享到微信朋友圈
     *
     * @param activity 回调的Activity
     * @param title    分享的标题
     * @param text     分享的实际文字
     * @param thumb    分享的缩略图
     * @param image_url 分享的图片url
     * @param targetUrl 点击之后进入的URL
     * @param isJs     是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage  是否是分享自定义图片形式
     * @param isFromRoom 是否从房间中分享成功
     */
    public void shareToWXZone(final Activity activity, String title, String text, final Bitmap thumb, String image_url,
                              final String targetUrl, final boolean isJs, final boolean isImage,
                              final boolean isFromRoom, final long topSid, final long subSid) {
        // Same sequence as shareToWXFriends: store the flag, check WeChat, check the network,
        // build ShareInfo, then call ShareWXModel.shareContent.
        mIsJs = isJs;

        if (!isWXInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
            if (mIsJs) {
                Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_weixin));
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            networkNotAvail();
            return ;
        }

        ShareInfo shareInfo = new ShareInfo(5,text, text, "");
        if (isImage) {
            shareInfo.mediaType = 1;
        } else {
            shareInfo.mediaType = 3;
        }
        shareInfo.bitmap = thumb;
        shareInfo.url = image_url;
        shareInfo.text = targetUrl;//这里复用了text 变量
        // Scene 1 marks the moments share. The ShareInfo is otherwise filled the same way as in
        // the friends path.
        shareInfo.scene = 1;

        ShareWXModel.shareContent(activity, shareInfo, new ShareResultListener(ShareType.WXZone,isFromRoom,topSid,subSid));
    }

    /**
     * Non-static inner class, so its callbacks can use the enclosing model's context, mIsJs,
     * shareSuccess, shareCancal and setShared. Only shareType is kept from the constructor, and it
     * drives the mission and statistic mapping on success.
     */
    public class ShareResultListener implements OnActionResultListener {
        public ShareType shareType;
        public ShareResultListener( ShareType type , boolean isFromRoom,long topId, long subId){
            shareType = type;
        }

        @Override
        public boolean isGetCode() {
            return false;
        }

        @Override
        public void onCancel() {
            SLog.info(TAG, "share cancel");
            // Each callback first clears the listener held by ShareWXModel, so a finished share no
            // longer has a listener registered there.
            ShareWXModel.setResultListener(null);

            // Hiding the loading box goes through VLScheduler with no delay, but shareCancal is
            // called directly afterwards. The JS cancel notice therefore does not wait for the
            // scheduled block.
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void execute(boolean success) {
                    ShareWXModel.hideLoadingBox();
                }
            });

            SLog.info(TAG, "share canceled");
            shareCancal();
        }

        @Override
        public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String s) {
            SLog.info(TAG, "share success");
            ShareWXModel.setResultListener(null);
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void execute(boolean success) {
                    ShareWXModel.hideLoadingBox();
                    MFToast.showOkToast(context, context.getString(R.string.share_success));
                    // Mission numbers: WXFriends 1, WXZone 2, QQZone 3, and 0 for QQFriends and
                    // SinaWB. sendCompleteMission is called even when the value is 0.
                    int missionType;
                    switch (shareType){
                        case WXFriends:
                            missionType = 1;
                            break;
                        case WXZone:
                            missionType = 2;
                            break;
                        case QQZone:
                            missionType = 3;
                            break;
                        default:
                            missionType = 0;
                            break;
                    }
                    AbstractFtsUserLannoVo.getInstance().sendCompleteMission(missionType);
                }
            });

            // Statistic types run 1 to 5 in the order WXFriends, WXZone, QQFriends, QQZone,
            // SinaWB. They differ from the mission numbers above, where QQZone is 3, not 4.
            int type = 0;
            switch (shareType) {
                case WXFriends:
                    type = 1;
                    break;
                case WXZone:
                    type =2;
                    break;
                case QQFriends:
                    type=3;
                    break;
                case QQZone:
                    type=4;
                    // Only a QQZone result writes the per-user shared flag, and only the value
                    // true.
                    setShared(ShareType.QQZone,true);
                    break;
                case SinaWB:
                    type = 5;
                    break;
            }
            // shareSuccess runs right away on the callback path, while the toast and mission run
            // later in the scheduled block. The web page may hear of success before the toast
            // appears.
            shareSuccess();
            // Statistics are sent only when a current small room exists. The report uses that
            // room's vid and sid with the type chosen above.
            Types.SRoomInfo room = Transfer.getImpl(ISmallRoomLogic.class).getCurRoomInfo();
            if( room != null ){
                // 统计
                CommonRoomStatics.getInstance().getCommonRoomReport()
                        .reportShareSuccess(2,room.roomId.vid,room.roomId.sid,type);
            }

        }

        @Override
        public void onFail(final int errorCode) {
            // All UI work for a failure, including the JS notice, runs inside the scheduled block
            // after the loading box is hidden.
            SLog.error(TAG, "share failed, errorcode：%d", errorCode);
            ShareWXModel.setResultListener(null);
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void execute(boolean success) {
                    ShareWXModel.hideLoadingBox();
                    // Each known code gets its own message: 12 uses not_install_weixin, 13
                    // weixin_version_too_low, 33 not_install_weibo. A JS caller gets code 1 with
                    // the same text that was shown in the toast.
                    if (errorCode == 12) {
                        MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
                        if (mIsJs) {
                            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_weixin));
                        }

                    } else if (errorCode == 13) {
                        MFToast.showWarningToast(context, context.getString(R.string.weixin_version_too_low));
                        if (mIsJs) {
                            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.weixin_version_too_low));
                        }

                    } else if (errorCode == 33) {
                        MFToast.showWarningToast(context, context.getString(R.string.not_install_weibo));
                        if (mIsJs) {
                            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_weibo));
                        }

                    } else if (errorCode == 25 || errorCode == 32) {
                        SLog.error(TAG, "share cancel");
                        if (mIsJs) {
                            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.share_cancal));
                        }
                    }else {
                        MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                        if (mIsJs) {
                            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.share_fail));
                        }
                    }
                }
            });
        }
    }

    /**
     * 分享到QQ好友
     *
     * @param fragmentActivity   回调的FragmentActivity
     * @param title      分享的标题
     * @param text       分享的实际文字
     * @param thumb      分享的缩略图
     * @param targetUrl  点击之后进入的URL
     * @param isJs       是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage     是否是分享自定义图片形式
     * @param isFromRoom 是否从房间中分享成功
     */
    public void shareToQQFriends(final FragmentActivity fragmentActivity,
                                 final String title, final String text, final String thumb,
                                 final String targetUrl, final boolean isJs, final boolean isImage,
                                 final boolean isFromRoom,
                                 final long topSid, final long subSid) {
        // The observer is added before any check, so it is registered on every call, even when the
        // method returns early. Each call adds another one. On ON_DESTROY it releases the shared
        // tencent instance if one exists.
        fragmentActivity.getLifecycle().addObserver((GenericLifecycleObserver) (LifecycleOwner source, Lifecycle.Event event) -> {
            if(event == Lifecycle.Event.ON_DESTROY && tencent != null) {
                tencent.release();
            }
        }) ;
        // The flag is stored after the observer is added but before the install and network
        // checks, as in the other full methods.
        mIsJs = isJs;

        if (!isQQInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_qq));
            if (mIsJs) {
                Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_qq));
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            networkNotAvail();
            return;
        }

        // When tencent is null, nothing is sent. No toast is shown and no JS callback is made, so
        // the caller gets no result.
        if (tencent != null) {
            Bundle params = new Bundle();
            // The image branch uses req_type 5 and passes thumb as imageLocalUrl, so thumb must be
            // a local file path there. It sends no targetUrl. The link branch uses req_type 1 and
            // sends thumb as a remote imageUrl.
            if (isImage) {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", thumb);
                params.putString("summary", text);
                params.putString("title", title);
            } else {
                params.putInt("req_type", 1);
                params.putString("title", title);
                params.putString("summary", text);
                params.putString("targetUrl", targetUrl);
                params.putString("imageUrl", thumb);
            }

            // The QQ listeners report cancel and error to a JS caller through OnShareResultCallback
            // with code 1, and success through shareSuccess.
            tencent.shareToQQ(fragmentActivity, params, new IUiListener() {
                @Override
                public void onCancel() {
                    SLog.info(TAG, "QQFriends share cancel");
                    SLog.info(TAG, "QQFriends share canceled");
                    shareCancal();
                }

                @Override
                public void onComplete(Object response) {
                    // A QQ friends success sends statistic type 3, like the listener's QQFriends
                    // case. It sends no mission and does not touch the shared flag.
                    SLog.info(TAG, "QQFriends share success");
                    SLog.info(TAG, "QQFriends share success");

                    MFToast.showOkToast(context, context.getString(R.string.share_success));
                    shareSuccess();
                    Types.SRoomInfo room = Transfer.getImpl(ISmallRoomLogic.class).getCurRoomInfo();
                    if( room != null ){
                        // 统计
                        CommonRoomStatics.getInstance().getCommonRoomReport()
                                .reportShareSuccess(2,room.roomId.vid,room.roomId.sid,3);
                    }
                }

                @Override
                public void onError(final UiError e) {
                    // The failure toast is shown even when the error object is null. Only the
                    // logging depends on it.
                    MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                    if (e != null) {
                        SLog.info(TAG, "QQFriends share fail error, code：%d, detail：%s, msg：%s", e.errorCode, e.errorDetail, e.errorMessage);
                        SLog.error(TAG, "QQFriends share error, code：%d, detail：%s, msg：%s", e.errorCode, e.errorDetail, e.errorMessage);
                    }
                    if (mIsJs) {
                        Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.share_fail));
                    }
                }
            });
        }
    }

    /**
     * 分享到QQ空间
     *
     * @param fragmentActivity   回调的FragmentActivity
     * @param title      分享的标题
     * @param text       分享的实际文字
     * @param thumb      分享的缩略图
     * @param targetUrl  点击之后进入的URL
     * @param isJs       是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage     是否是分享自定义图片形式
     * @param isFromRoom 是否从房间中分享成功
     */
    public void shareToQQZone(final FragmentActivity fragmentActivity,
                              String title, String text, final String thumb,
                              final String targetUrl, final boolean isJs, final boolean isImage,
                              final boolean isFromRoom,
                              final long topSid, final long subSid) {
        // Same ON_DESTROY release observer as in shareToQQFriends, also registered on each call
        // before the checks.
        fragmentActivity.getLifecycle().addObserver((GenericLifecycleObserver) (LifecycleOwner source, Lifecycle.Event event) -> {
            if(event == Lifecycle.Event.ON_DESTROY && tencent != null) {
                tencent.release();
            }
        }) ;
        mIsJs = isJs;
        if (!isQQInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_qq));
            if (mIsJs) {
                Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_qq));
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            networkNotAvail();
            return;
        }

        // The QZone bundle always uses req_type 1 with title, summary and targetUrl. isImage is
        // not consulted here.
        if (tencent != null) {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", text);
            params.putString("targetUrl", targetUrl);
            // The QZone API takes imageUrl as a string list, so the single thumb is wrapped in a
            // one-element list. A null thumb becomes a list holding null.
            ArrayList<String> imgUrlList = new ArrayList<String>();
            imgUrlList.add(thumb);
            params.putStringArrayList("imageUrl", imgUrlList);
            tencent.shareToQZone(fragmentActivity, params, new IUiListener() {
                @Override
                public void onCancel() {
                    SLog.info(TAG, "share canceled");
                    shareCancal();
                }

                @Override
                public void onComplete(Object response) {
                    SLog.info(TAG, "share success");
                    MFToast.showOkToast(context, context.getString(R.string.share_success));
                    // These are the same three steps the listener runs for QQZone: mission 3, the
                    // shared flag set to true, then shareSuccess. Statistic type 4 matches as
                    // well.
                    AbstractFtsUserLannoVo.getInstance().sendCompleteMission(3);
                    setShared(ShareType.QQZone,true);
                    shareSuccess();
                    Types.SRoomInfo room = Transfer.getImpl(ISmallRoomLogic.class).getCurRoomInfo();
                    if( room != null ){
                        // 统计
                        CommonRoomStatics.getInstance().getCommonRoomReport()
                                .reportShareSuccess(2,room.roomId.vid,room.roomId.sid,4);
                    }
                }

                @Override
                public void onError(UiError error) {
                    MFToast.showErrorToast(context, context.getString(R.string.share_fail));
                    if (error != null) {
                        SLog.error(TAG, "QQZone share error, code：%d, detail：%s, msg：%s", error.errorCode, error.errorDetail,
                                error.errorMessage);
                    }
                    if (mIsJs) {
                        Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.share_fail));
                    }
                }
            });
        }
    }

    /**
     * 分享给新浪微博
     *
     * @param activity   回调的Activity
     * @param title      分享的标题
     * @param text       分享的实际文字
     * @param thumb      分享的缩略图
     * @param targetUrl  点击之后进入的URL
     * @param isJs       是否是web页面中js回调触发，如果是true，则通过OnShareResultCallback通知web页面分享结果
     * @param isImage     是否是分享自定义图片形式
     * @param isFromRoom 是否从房间中分享成功
     */
    public void shareToSinaWB(final Activity activity,
                              String title, String text, final String thumb,
                              final String targetUrl, final boolean isJs, final boolean isImage,
                              final boolean isFromRoom,
                              final long topSid, final long subSid) {

        // Same order as the other targets: store the flag, check that Weibo is installed, check
        // the network, then build the share.
        mIsJs = isJs;

        if (!isSinaInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weibo));
            if (mIsJs) {
                Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.not_install_weibo));
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            networkNotAvail();
            return;
        }

        ShareInfo shareInfo = new ShareInfo(7,"",text +targetUrl, "");
        // The text field is cleared right after construction, so in this path it carries nothing.
        shareInfo.text = "";
        if (isImage) {//不需要带网址，需要图片
            shareInfo.mediaType = 1;
            shareInfo.url = thumb;
        } else {
            // A non-image share uses mediaType 0 and sets url only when thumb is non-empty. The
            // image branch above sets url to thumb even when it is empty.
            shareInfo.mediaType = 0;
            if (!TextUtils.isEmpty(thumb)) {
                shareInfo.url = thumb;
            }
        }

        // The share only goes out if app registration succeeds; otherwise the method returns
        // without a toast or a JS callback. The 200 passed to schedule delays the call, as the
        // first argument of VLScheduler.schedule does in this file.
        if (IThirdparty.registerWBApp()) {
            VLScheduler.instance.schedule(200, 0, new VLBlock() {

                @Override
                protected void execute(boolean isSuccess) {

                    ShareWBModel.shareToWeibo(activity, shareInfo, new ShareResultListener(ShareType.SinaWB,isFromRoom,topSid,subSid));
                }
            });
        }
    }

    /**
     * These have the same values as the mission numbers sent for WXFriends, WXZone and QQZone on
     * success: 1, 2 and 3.
     */
    public static final int WECHAT_ID = 1;
    public static final int MOMENTS_ID = 2;
    public static final int QZONE_ID = 3;
    /**
     * Reads from a preferences file named after the logged-in uid as a decimal string, so each
     * account has its own flags. The key is the enum name, and it returns false when nothing has
     * been stored.
     */
    public boolean isShared(ShareType shareType) {
        SharedPreferences sp = context.getSharedPreferences(Long.toString(
                Transfer.getImpl(ILogin.class).getMyUid()), Context.MODE_PRIVATE);
        return sp.getBoolean(shareType.name(), false);
    }

    /**
     * Writes to the same per-uid file and key that isShared reads. apply() writes asynchronously,
     * and an isShared call right after still sees the new value in memory.
     */
    private void setShared(ShareType shareType, boolean share) {
        SharedPreferences sp = context.getSharedPreferences(Long.toString(
                Transfer.getImpl(ILogin.class).getMyUid()), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(shareType.name(), share);
        editor.apply();
    }

    /**
     * 分享成功回调
     */
    private void shareSuccess(){
        // Code 0 is used only here, for success. Every failure, cancel and precondition notice
        // sends code 1.
        if (mIsJs) {
            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(0, context.getString(R.string.share_success));
        }

        // Posted for every success, whether or not the share came from JS. postValue can be called
        // from any thread, and observers get the value later on the main thread.
        Transfer.getImpl(IShareApi.class).getScreenShotShareResult().postValue(true);
    }

    /**
     * Only notifies a JS caller. Native callers get neither a toast nor a log line here.
     */
    private void shareCancal(){
        if (mIsJs) {
            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.share_cancal));
        }
    }

    /**
     * Only the JS notice is sent here. The calling method shows the toast itself before calling
     * this.
     */
    private void networkNotAvail(){
        if (mIsJs) {
            Transfer.getObserver(OnShareResultCallback.class).onShareSuccess(1, context.getString(R.string.network_not_available));
        }
    }
}

/*
 * Runs third-party sign-in for login types 5, 6 and 7. The public loginTo* methods first check
 * isWXInstalled or isQQInstalled and network state. They then pass the type to the share SDK,
 * whose result listener broadcasts success, failure or cancel through NotificationCenter to
 * OnThirdpartyLogin observers. loginWithToken takes such a token and looks up the LoginSource for
 * its type. It keeps the type and token until reset, and forwards a provider name, source,
 * sub-system, app key, access token and user id to the SDK wrapper. A private helper downloads a
 * portrait image, re-uploads it and writes the new address into the user's own profile.
 */
package com.duowan.makefriends.thirdparty;

import android.app.Activity;

import com.duowan.makefriends.common.CommonModel;
import com.duowan.makefriends.common.MFToast;
import com.duowan.makefriends.common.prersonaldata.UserInfo;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.framework.util.StringUtils;
import com.duowan.makefriends.http.HttpManager;
import com.duowan.makefriends.http.HttpResponse;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.person.callback.PersonCallBack;
import com.duowan.makefriends.sdkwrapper.SdkWrapper;
import com.duowan.makefriends.util.BasicFileUtils;
import com.duowan.makefriends.util.NetworkUtils;
import com.duowan.xunhuan.R;
import com.duowan.xunhuan.annotation.VLModelWrapper;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.impl.BindInfo;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.TokenInfo;
import com.yy.android.sharesdk.weixin.WxTokenInfo;
import com.yy.androidlib.util.notification.NotificationCenter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

import nativemap.java.Types;

/**
 * 第三方登录Model
 */
@VLModelWrapper
public class ThirdpartyLoginModel extends IThirdparty implements PersonCallBack.OnUpdatePersonInfoListener {
    private String TAG = "ThirdpartyLoginModel";

    private static final String UDB_LOGIN_URL = "https://login.example/open/otplogin.do?source=%s&third_sub_sys=%s&udb_appid=APP_ID&ticket_flag=1&callbackurl=app.example&tokenid=%s";
    private static final String UDB_WX_LOGIN_URL = "https://login.example/open/xtokenlogin.do?source=%s&third_sub_sys=%s&udb_appid=APP_ID&ticket_flag=1&callbackurl=app.example&oauth_url=app.example&oauth_type=0&third_appkey=%s&tokenid=%s";
    private static final String WX_PERSONINFO_URL = "https://web.example/thirdlogin/decryption?uid=%s&parner_content=%s";
    private AtomicLong mUpdateUpdatePersonInfoId = new AtomicLong(1);
    /**
     * Type of the last token login; 0 before any token login and after reset. It is set together
     * with mTokenInfo in loginWithToken.
     */
    private int mLoginType = 0;
    private TokenInfo mTokenInfo;

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
    }

    public void loginToWeixin(Activity activity) {
        // Each guard shows a toast and returns before the SDK is touched.
        if (!isWXInstalled()) {
            MFToast.showWarningToast(context, context.getString(R.string.not_install_weixin));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }

        loginInner(5, activity);
    }

    public void loginToQQ(Activity activity) {
        if (!isQQInstalled()) {
            MFToast.showErrorToastRes(context, R.string.not_install_qq);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }

        // When qqInitSuccess is false the call returns without a toast or any callback.
        if (qqInitSuccess) {
            loginInner(6, activity);
        }
    }

    public void loginToSina(Activity activity) {
        // Type 7 has no install check, only the network guard.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            MFToast.showWarningToast(context, context.getString(R.string.network_not_available));
            return;
        }

        loginInner(7, activity);
    }

    private void loginInner(int loginType, Activity activity) {
        login(loginType, activity);
    }

    /**
     * 使用第三方授权token登录
     */
    public void loginWithToken(int loginType, TokenInfo tokenInfo) {
        // Ignored without a token or when loginSourceMap has no entry for the type. Type and token
        // are stored before dispatch, so they hold the latest attempt even when no branch below
        // matches.
        if (tokenInfo != null && loginSourceMap.containsKey(loginType)) {
            mLoginType = loginType;
            mTokenInfo = tokenInfo;
            LoginSource loginSource = loginSourceMap.get(loginType);
            // Types 6 and 7 send the token's SNS uid as the user id. Type 5 sends the open id
            // instead, so it needs a WxTokenInfo; a plain TokenInfo for type 5 stores state but
            // sends nothing.
            if (loginType == 6) {
                SdkWrapper.instance().login3rdParty(
                        "qq",
                        loginSource.source,
                        loginSource.thirdSubSys,
                        "QQ_APP_ID",
                        tokenInfo.getAccess(),
                        tokenInfo.getSnsUid(),
                        "Oauth");
            } else if (loginType == 5 && tokenInfo instanceof WxTokenInfo) {
                SdkWrapper.instance().login3rdParty(
                        "wechat",
                        loginSource.source,
                        loginSource.thirdSubSys,
                        "WX_APP_ID",
                        tokenInfo.getAccess(),
                        ((WxTokenInfo)tokenInfo).getOpenId(),
                        "Oauth");
            } else if (loginType == 7) {
                SdkWrapper.instance().login3rdParty(
                        "weibo",
                        loginSource.source,
                        loginSource.thirdSubSys,
                        "WEIBO_APP_KEY",
                        tokenInfo.getAccess(),
                        tokenInfo.getSnsUid(),
                        "Oauth");
            }
        }
    }

    /**
     * Clears what loginWithToken stored: type back to 0, token to null.
     */
    public void reset() {
        mLoginType = 0;
        mTokenInfo = null;
    }

    /**
     * loginType is final so the anonymous listener can capture it and report it back to observers
     * along with the token.
     */
    private void login(final int loginType, Activity activity) {
        ShareSdk.INSTANCE.login(loginType, activity, new OnActionResultListener() {
            @Override
            public void onCompleteSuc(TokenInfo tokenInfo, BindInfo bindInfo, String s) {
                // The null check guards only the log; observers are notified with the same,
                // possibly null, token.
                if (tokenInfo != null) {
                    SLog.info(TAG, "login success, sndUid：%s", tokenInfo.getSnsUid());
                }

                NotificationCenter.INSTANCE.getObserver(Callback.OnThirdpartyLogin.class).thirdpartyLogining(loginType, tokenInfo);
                SLog.info(TAG, "onCompleteSuc: ");
            }

            @Override
            public void onFail(int i) {
                SLog.info(TAG, "onFail: ");
                NotificationCenter.INSTANCE.getObserver(Callback.OnThirdpartyLogin.class).thirdpartyLoginFail();
            }

            @Override
            public void onCancel() {
                SLog.info(TAG, "onCancel: ");
                NotificationCenter.INSTANCE.getObserver(Callback.OnThirdpartyLogin.class).thirdpartyLoginCancel();
            }

            @Override
            public boolean isGetCode() {
                SLog.info(TAG, "isGetCode: ");
                // False only for type 5; types 6 and 7 return true.
                return loginType != 5;
            }
        });
    }

    private void updatePortrait(String imageUrl) {
        // A null or empty address does nothing. Otherwise the image is downloaded, saved to a
        // cache file, uploaded, and the returned address becomes the profile portrait.
        if (!StringUtils.isEmpty(imageUrl)) {
            HttpManager.getInstance().downloadToFile(imageUrl, true, new HttpResponse() {

                @Override
                public void onDownload(String url, boolean result, ByteBuffer buffer, String ext) {
                    SLog.info("ThirdpartyLoginModel", "download thirdparty portrait, result:" + result);

                    // A failed download is only logged.
                    if (result) {
                        // 将内存中的资源copy到正常位置
                        File file = null;
                        try {
                            String cachePath = BasicFileUtils.cacheDir;
                            // createTempFile inserts its own random characters between this prefix
                            // and the .jpg suffix, so two downloads in the same millisecond still
                            // get distinct files.
                            String imageName = "thirdparty_portrait_" + System.currentTimeMillis();
                            File dir = new File(cachePath);
                            // The cache directory is created on demand; if it still can't be used,
                            // createTempFile throws and the catch below handles it.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            file = File.createTempFile(imageName, ".jpg", dir);
                            final FileOutputStream os = new FileOutputStream(file);
                            os.write(buffer.array());
                            os.close();
                        } catch (Exception e) {
                            SLog.e("ThirdpartyLoginModel", "copy thirdparty portrait file error");
                            return;
                        }

                        // 将文件上传至图片服务器
                        ((CommonModel) ThirdpartyLoginModel.this.getModel(CommonModel.class))
                                .uploadPicture(file.getAbsolutePath(), new CommonModel.UploadPictureListener() {
                            @Override
                            public void onSuccess(String imageUrl) {
                                SLog.info("ThirdpartyLoginModel", "upload thirdparty portrait, imageUrl:" + imageUrl);
                                // Only a non-empty returned address is stored: it is written into
                                // the profile object from getMyPersonInfo and sent with the
                                // portrait field constant.
                                if (!StringUtils.isEmpty(imageUrl)) {
                                    UserInfo userInfo = ((PersonModel) ThirdpartyLoginModel.this.getModel(PersonModel.class)).getMyPersonInfo();
                                    // Skipped when getMyPersonInfo returns null.
                                    if (userInfo != null) {
                                        userInfo.portrait = imageUrl;
                                        ((PersonModel) ThirdpartyLoginModel.this.getModel(PersonModel.class)).sendUpdatePersonInfoReq(userInfo, Types.TPersonField.EPersonFieldPortrait.getValue());
                                    }
                                }
                            }

                            // Upload failure and timeout are ignored; the profile keeps its
                            // previous portrait.
                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onTimeOut() {

                            }
                        });
                    }
                }
            });
        }

    }

    /**
     * Required by OnUpdatePersonInfoListener; the result code is not used.
     */
    @Override
    public void onUpdatePersonInfo(Types.TResponseCode result) {
    }
}

package com.yy.android.sharesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sharesdk.entity.OtherConfig;
import com.yy.android.sharesdk.entity.ShareSnsContent;
import com.yy.android.sharesdk.impl.OnActionResultListener;
import com.yy.android.sharesdk.impl.OnRecordListener;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.File;

/**
 * Base for each platform controller. It holds the app credentials and the type key the controller
 * was registered under.
 */
public abstract class AbsSdkController {

    protected OnRecordListener recordListener;
    protected OtherConfig otherConfig;
    protected String appId;
    protected String appKey;
    protected String redirectUri;
    private int type;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    protected Handler handler;

    public AbsSdkController(OnRecordListener listener, int type) {
        this.recordListener = listener;
        this.type = type;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Drops the account held in memory (and, where the platform has one, revokes it).
     */
    public abstract boolean isAvailable();

    /**
     * Signs in with the platform and reports the token.
     */
    public abstract void login(Activity context, OnActionResultListener listener);

    /**
     * Reports the stored token: 21 when there is none, 9 when it has expired.
     */
    public abstract void isLogin(OnActionResultListener listener);

    public abstract void logout(OnActionResultListener listener);

    public abstract void share(Activity context, ShareSnsContent content,
                               OnActionResultListener listener);

    /**
     * Reports the platform's profile of the user, signing in first when needed.
     */
    public abstract void getSnsInfo(Activity context, OnActionResultListener listener);

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * The key info's second value is the platform's secret: the app passes its WeChat, QQ and
     * Weibo secret keys there.
     */
    public String getAppSecret() {
        return appKey;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public OtherConfig getOtherConfig() {
        return otherConfig;
    }

    /**
     * 储存appid，appKey，回调地址，其他配置
     *
     * @param appid
     * @param appKey
     * @param redirectUri
     * @param otherConfig
     */
    public void init(String appid, String appKey, String redirectUri, OtherConfig otherConfig) {
        // Values are stored without checks; null or empty credentials are kept as given.
        appId = appid;
        this.appKey = appKey;
        this.redirectUri = redirectUri;
        this.otherConfig = otherConfig;
    }

    /**
     * 检查图片文件是否存在
     *
     * @param imagePath
     * @return
     */
    public boolean isFileExists(String imagePath) {
        // Null or empty paths count as missing without touching the file system.
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        File file = new File(imagePath);
        return file.exists();
    }

    /**
     * 检验是否为http链接
     *
     * @param thumb
     * @return
     */
    public boolean isHttpUrl(String thumb) {
        if (TextUtils.isEmpty(thumb)) {
            return false;
        }
        return thumb.startsWith("http");
    }

    protected int getType() {
        return type;
    }

    /**
     * Returns true when the content is rejected. Empty content reports code 4 and content over 140
     * UTF-16 chars reports code 5. A null listener only skips the callback.
     */
    protected boolean validateContent(OnActionResultListener listener, String content) {
        boolean result = false;
        if (TextUtils.isEmpty(content)) {
            LogUtil.debug("AbsSdkController", "-- content empty--");
            result = true;
            if (listener != null && listener != null) {
                listener.onFail(4);
            }
        } else if (content.length() > 140) {
            LogUtil.warn("AbsSdkController", "-- content is over max length--");
            result = true;
            if (listener != null) {
                listener.onFail(5);
            }
        }
        return result;
    }
}

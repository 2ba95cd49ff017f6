// Stand-in for the Weibo app behind the Sina Weibo SDK (3.x share API). The Weibo app is not here:
// a request the app sends is recorded in SENT and nothing answers it. The app's answer comes back
// as an intent whose extras BaseResponse.toBundle wrote; handleWeiboResponse reads it and calls the
// handler. Weibo counts as installed when the package manager knows "com.sina.weibo"; the API level
// it supports is that package's version code, and any positive level counts as supported.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareApiStandIn implements IWeiboShareAPI {
    public static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** Every request handed to Weibo, oldest first. */
    public static final List<BaseRequest> SENT = new CopyOnWriteArrayList<>();

    private final Context context;
    private final String appKey;

    WeiboShareApiStandIn(Context context, String appKey) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return weiboPackage() != null;
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return getWeiboAppSupportAPI() > 0;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        PackageInfo info = weiboPackage();
        return info == null ? -1 : info.versionCode;
    }

    @Override
    public boolean registerApp() {
        return isWeiboAppInstalled();
    }

    @Override
    public boolean sendRequest(BaseRequest request) {
        if (request == null || !isWeiboAppInstalled()) {
            return false;
        }
        SENT.add(request);
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || response == null || !extras.containsKey(BaseResponse.KEY_ERR_CODE)) {
            return false;
        }
        BaseResponse resp = new BaseResponse();
        resp.fromBundle(extras);
        response.onResponse(resp);
        return true;
    }

    private PackageInfo weiboPackage() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

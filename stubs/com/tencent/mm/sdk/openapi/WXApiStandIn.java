// Stand-in for the WeChat app behind the WeChat open SDK (old libammsdk API). WeChat itself is not
// here: a request the app sends is recorded in SENT and nothing answers it. WeChat's answer comes
// back as an intent whose extras BaseResp.toBundle wrote; handleIntent reads it and calls the
// handler. WeChat counts as installed when the package manager knows "com.tencent.mm", and the API
// level it supports is that package's version code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXApiStandIn implements IWXAPI {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** Every request handed to WeChat, oldest first. */
    public static final List<BaseReq> SENT = new CopyOnWriteArrayList<>();

    private final Context context;
    private String registeredAppId;

    WXApiStandIn(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    @Override
    public boolean registerApp(String appId) {
        registeredAppId = appId;
        return isWXAppInstalled();
    }

    @Override
    public void unregisterApp() {
        registeredAppId = null;
    }

    @Override
    public boolean isWXAppInstalled() {
        return wechatPackage() != null;
    }

    @Override
    public int getWXAppSupportAPI() {
        PackageInfo info = wechatPackage();
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !isWXAppInstalled()) {
            return false;
        }
        SENT.add(req);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || handler == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
            return false;
        }
        BaseResp resp;
        // Only answers of these two types become calls, and handler.onReq is never called here,
        // whereas WeChat's SDK also hands requests that come from WeChat to onReq.
        switch (extras.getInt(BaseResp.KEY_TYPE)) {
            case SendAuth.TYPE:
                resp = new SendAuth.Resp();
                break;
            case SendMessageToWX.TYPE:
                resp = new SendMessageToWX.Resp();
                break;
            default:
                return false;
        }
        resp.fromBundle(extras);
        handler.onResp(resp);
        return true;
    }

    private PackageInfo wechatPackage() {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

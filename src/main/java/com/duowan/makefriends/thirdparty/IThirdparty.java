/*
 * Keeps the WeChat, QQ and Weibo SDK handles as static state shared by every caller. onAfterCreate
 * stores the application context, initialises ShareSdk, fills loginSourceMap and fetches the
 * IAppSecret provider. onSecretCallback then clears the handles, reruns onAfterCreate and
 * registers the three platforms with secrets read from that provider. Each register method returns
 * early once its handle or flag is set, so repeated calls do nothing until onSecretCallback resets
 * them.
 */
package com.duowan.makefriends.thirdparty;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.makefriends.common.provider.app.IAppSecret;
import com.duowan.makefriends.common.provider.app.callback.IAppSecretCallback;
import com.duowan.makefriends.framework.context.AppContext;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.android.sharesdk.entity.OtherConfig;

import java.util.HashMap;
import java.util.Map;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.model.BaseModel;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * 第三方类，负责第三方处理和登录绑定相关工作
 */

public class IThirdparty extends BaseModel implements IAppSecretCallback{

    /**
     * Platform codes; they key loginSourceMap and are the first argument of ShareSdk.initKeyInfo.
     */
    public static final int TYPE_WX = 5;
    public static final int TYPE_QQ = 6;
    public static final int TYPE_SINA = 7;

    /**
     * Static handles, null until the matching register method succeeds; onSecretCallback sets
     * iwxapi and tencent back to null so they are rebuilt.
     */
    public static IWXAPI iwxapi;
    public static Tencent tencent;
    public static Context context;
    public static IWeiboShareAPI weiboShareAPI;

    /**
     * True only after weiboShareAPI.registerApp returned true; registerWBApp skips its work while
     * it is true.
     */
    public static boolean weiboRegistered;
    public static boolean qqInitSuccess;

    /**
     * App identifiers passed to the SDK factories; the Weibo key info takes its app id from
     * IAppSecret instead.
     */
    public static final String appIdWeXin = "YOUR_WECHAT_APP_ID";
    public static final String appKeyQQ = "YOUR_QQ_APP_ID";
    public static final String appKeySina = "YOUR_SINA_APP_KEY";


    public boolean isQQInstalled() {
        return isApkInstalled("com.tencent.mobileqq");
    }

    public boolean isSinaInstalled() {
        return isApkInstalled("com.sina.weibo");
    }

    public boolean isWXInstalled() {
        return isApkInstalled("com.tencent.mm");
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; context must already be set by onAfterCreate.
     */
    private boolean isApkInstalled(String pack) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(pack, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Filled in onAfterCreate; put replaces existing keys, so rerunning it keeps exactly three
     * entries.
     */
    public static final Map<Integer, LoginSource> loginSourceMap = new HashMap<>();

    @Override
    protected void onAfterCreate() {
        super.onAfterCreate();
        SLog.i("IThirdparty", "onAfterCreate");
        // Set before any registration, because the register methods hand this context to the SDK
        // factories.
        context = MakeFriendsApplication.getContext();

        ShareSdk.INSTANCE.initContext(AppContext.INSTANCE.getContext());

        loginSourceMap.put(TYPE_WX, new LoginSource("qq", "wechatU"));
        loginSourceMap.put(TYPE_QQ, new LoginSource("qqU", "yy"));
        loginSourceMap.put(TYPE_SINA, new LoginSource("sina", "weibo"));
        // The secret provider answers through onSecretCallback once its secrets are ready.
        Transfer.getImpl(IAppSecret.class);
    }


    @Override
    public void onSecretCallback() {
        SLog.i("IThirdparty", "onSecretCallback");
        // Clearing these lets the null and false guards in the register methods rebuild each
        // handle with the secrets that just arrived.
        weiboRegistered = false;
        iwxapi = null;
        tencent = null;
        onAfterCreate();
        registerWXApp();
        registerQQApp();
        registerWBApp();
    }


    public static void registerQQApp() {
        SLog.i("IThirdparty", "registerQQApp");
        // With an empty key the method returns with tencent still null, so a later call after the
        // secrets arrive can register.
        if (Transfer.getImpl(IAppSecret.class).getAppSecret().getQqSecretKey().isEmpty()){
            SLog.e("IThirdparty", "registerQQApp SecretKey empty");
            return;
        }
        if (tencent == null) {
            try {
                // ShareSdk gets the key info before the Tencent instance is made; if either
                // throws, tencent goes back to null so a later call retries.
                ShareSdk.INSTANCE.initKeyInfo(TYPE_QQ, appKeyQQ, Transfer.getImpl(IAppSecret.class).getAppSecret().getQqSecretKey(), "http://www.qq.com", null );
                tencent = Tencent.createInstance(appKeyQQ, context);
                qqInitSuccess = true;
            }catch (Exception e) {
                tencent = null;
                qqInitSuccess = false;
                SLog.e("IThirdparty", "registerQQApp error:" + e);
            }
        }
    }

    public static boolean registerWBApp() {
        SLog.i("IThirdparty", "registerWBApp");
        if (!weiboRegistered) {
            try {
                // Unlike the WeChat and QQ paths there is no empty-secret check; a thrown
                // exception leaves weiboRegistered false, so the next call tries again.
                ShareSdk.INSTANCE.initKeyInfo(TYPE_SINA, Transfer.getImpl(IAppSecret.class).getAppSecret().getSinaAppId2(), Transfer.getImpl(IAppSecret.class).getAppSecret().getSinaSecretKey2(),  Transfer.getImpl(IAppSecret.class).getAppSecret().getWbCallback2(), null );
                weiboShareAPI = WeiboShareSDK.createWeiboAPI(context, appKeySina);
                weiboRegistered = weiboShareAPI.registerApp();
            } catch (Exception e) {
                SLog.e("ShareModel", "registerWBApp error：" + e.getMessage());
            }
        }
        return weiboRegistered;
    }

    /**
     * Registers lazily; still returns null when the WeChat secret is empty or registration threw
     * before iwxapi was set.
     */
    public static IWXAPI getWxApi() {
        if (iwxapi == null) {
            registerWXApp();
        }
        return iwxapi;
    }


    public static void registerWXApp() {
        SLog.i("IThirdparty", "registerWXApp");
        if (Transfer.getImpl(IAppSecret.class).getAppSecret().getWxSecretKey().isEmpty()){
            SLog.i("IThirdparty", "registerWXApp SecretKey empty");
            return;
        }
        if (iwxapi == null) {
            try {
                // Scope and state travel with the WeChat key info for the authorization request.
                OtherConfig authRequest = new OtherConfig();
                authRequest.setScope("snsapi_userinfo");
                authRequest.setState("make_friends");
                ShareSdk.INSTANCE.initKeyInfo(TYPE_WX, appIdWeXin, Transfer.getImpl(IAppSecret.class).getAppSecret().getWxSecretKey(), null, authRequest);
                iwxapi = WXAPIFactory.createWXAPI(context, appIdWeXin, false);
                // If registerApp throws after iwxapi is assigned, iwxapi stays set and later calls
                // skip registration.
                if (iwxapi != null) {
                    iwxapi.registerApp(appIdWeXin);
                }
            } catch (Exception e) {
                SLog.e("ShareModel", "registerWXApp error：" + e.getMessage());
            }
        }
    }

}

// Stand-in for the push SDK's missing entry point YYPush (the short-connection push: tokens from
// the push gateway and the phone makers' push services, account binding over HTTP). init keeps
// the app's context and token callback, opens the SDK's token store and reporter, and registers
// the device with the gateway on a background thread (YYTokenLoginHttp); bindAccount and
// unBindAccount hand on to YYTokenBindHttp and YYTokenUnBindHttp. The Xiaomi app id marks the
// Xiaomi channel as used; its SDK is not bundled, so no Xiaomi token arrives.
package com.yy.pushsvc;

import android.content.Context;

import com.yy.pushsvc.receiver.YYPushCallBackManager;
import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.report.PushReporter;
import com.yy.pushsvc.report.YYTokenBindHttp;
import com.yy.pushsvc.report.YYTokenLoginHttp;
import com.yy.pushsvc.report.YYTokenUnBindHttp;
import com.yy.pushsvc.simplify.TokenStore;
import com.yy.pushsvc.util.PushLog;

public class YYPush {
    public interface IYYPushTokenCallback {
        void onSuccess(String pushToken);

        void onFailed(YYPushKitErrorCodes errorCode);
    }

    private static final YYPush sInstance = new YYPush();
    private volatile Context mContext;
    private volatile String mXiaomiAppId;

    public static YYPush getInstace() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getXiaomiAppId() {
        return mXiaomiAppId;
    }

    public synchronized void init(Context context, IYYPushTokenCallback callback, String xiaomiAppId, String xiaomiAppKey, boolean isDebug) {
        final Context appContext = context.getApplicationContext();
        PushLog.inst().log("YYPush.init, debug = " + isDebug + ", already = " + (mContext != null));
        YYPushCallBackManager.getInstance().setPushTokenCallBack(callback);
        if (mContext != null) {
            return;
        }
        mContext = appContext;
        mXiaomiAppId = xiaomiAppId;
        PushFileHelper.instance().init(appContext);
        PushReporter.getInstance().init(appContext);
        TokenStore.getInstance().init(appContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                YYTokenLoginHttp.getinstance().registerYYPush(appContext);
            }
        }, "YYPushRegister").start();
    }

    public YYPushKitErrorCodes bindAccount(String account) {
        return YYTokenBindHttp.getinstance().bindAccount(account);
    }

    public YYPushKitErrorCodes unBindAccount(String account) {
        return YYTokenUnBindHttp.getinstance().unBindAccount(account);
    }
}

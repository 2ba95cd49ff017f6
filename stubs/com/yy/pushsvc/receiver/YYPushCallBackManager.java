// Stand-in for the push SDK's missing YYPushCallBackManager: holds the app's token callback given
// to YYPush.init, which YYTokenLoginHttp calls once the gateway issued a token.
package com.yy.pushsvc.receiver;

import com.yy.pushsvc.YYPush;

public class YYPushCallBackManager {
    private static final YYPushCallBackManager sInstance = new YYPushCallBackManager();
    private volatile YYPush.IYYPushTokenCallback mTokenCallback;

    public static YYPushCallBackManager getInstance() {
        return sInstance;
    }

    public YYPush.IYYPushTokenCallback getPushTokenCallBack() {
        return mTokenCallback;
    }

    public void setPushTokenCallBack(YYPush.IYYPushTokenCallback callback) {
        mTokenCallback = callback;
    }
}

/*
 * Callback contract for push events: notifications that arrive or are clicked, pass-through
 * messages, payload notifies, account bind and unbind results, and the old-token unbind result. It
 * extends ICoreApi, so callers such as PushDispatcher can fetch it from the Transfer hub.
 */
package com.duowan.makefriends.push.api;

import com.duowan.makefriends.common.provider.ICoreApi;

public interface IPushReceiver extends ICoreApi {
    void onNotificationArrived(long msgID, String s, String s1);

    void onNotificationClicked(long msgID, String s, String s1);

    void onAppUnbindRes(int resCode, String s);

    void onPayloadNotify(String title, String payload, String type);

    /**
     * 收到透传消息
     */
    void onPushMessageReceived(long msgID, String s, String s1);

    void onAppBindRes(int resCode, String bindAccount);

    /**
     * 旧版token解绑结果
     */
    void onUnbindOldVersion(boolean status);
}

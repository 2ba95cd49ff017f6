/*
 * Handles callbacks from the push SDK's receiver base class. Each override first calls the base
 * implementation, then logs. Bind results, unbind results and the three message events are
 * forwarded to the IPushReceiver hub obtained through Transfer. Token receipt and tag results are
 * only logged. Payload bytes are turned into a String with the platform default charset. The SDK's
 * string context is passed on, but the Android Context is not.
 */
package com.duowan.makefriends.push;

import android.content.Context;

import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.push.api.IPushReceiver;
import com.yy.pushsvc.receiver.YYPushMsgReceiver;

public class PushReceiver extends YYPushMsgReceiver {
    @Override
    public void onTokenReceived(String type, byte[] token, boolean isThirdPartyToken, Context context) {
        super.onTokenReceived(type, token, isThirdPartyToken, context);
        // Only the token's length is logged, never its bytes; a null token logs length 0.
        SLog.i("XhPush_PushReceiver", "onTokenReceived: type = " + type + ", isThirdPartyToken = " + isThirdPartyToken + ", token length = " + (token != null ? token.length : 0));
    }

    @Override
    public void onAppBindRes(int resCode, String account, Context context) {
        super.onAppBindRes(resCode, account, context);
        SLog.d("XhPush_PushReceiver", "onAppBindRes: resCode = " + resCode + ", account = " + account);
        // Forwards the result code and account without checking the code, so the hub sees failures
        // as well as successes.
        Transfer.getHub(IPushReceiver.class).onAppBindRes(resCode, account);
    }

    @Override
    public void onAppUnbindRes(int resCode, String account, Context context) {
        super.onAppUnbindRes(resCode, account, context);
        SLog.d("XhPush_PushReceiver", "onAppUnbindRes: resCode = " + resCode + ", account = " + account);
        Transfer.getHub(IPushReceiver.class).onAppUnbindRes(resCode, account);
    }

    @Override
    public void onSetTagRes(int resCode, Context context) {
        super.onSetTagRes(resCode, context);
        SLog.d("XhPush_PushReceiver", "onSetTagRes: resCode = " + resCode);
    }

    @Override
    public void onDelTagRes(int resCode, Context context) {
        super.onDelTagRes(resCode, context);
        SLog.d("XhPush_PushReceiver", "onDelTagRes: resCode = " + resCode);
    }

    @Override
    public void onPushMessageReceived(long msgId, byte[] payload, String context, Context context1) {
        super.onPushMessageReceived(msgId, payload, context, context1);
        // Forwards the message id, the decoded payload and the SDK's string context; a null
        // payload would throw while decoding.
        Transfer.getHub(IPushReceiver.class).onPushMessageReceived(msgId, new String(payload), context);
    }

    @Override
    public void onNotificationArrived(long msgId, byte[] payload, String context, Context context1) {
        super.onNotificationArrived(msgId, payload, context, context1);
        // Arrival is forwarded separately from the message callback, so the hub can tell a
        // displayed notification from a data message.
        Transfer.getHub(IPushReceiver.class).onNotificationArrived(msgId, new String(payload), context);
    }

    @Override
    public void onNotificationClicked(long msgId, byte[] payload, String context, Context context1) {
        super.onNotificationClicked(msgId, payload, context, context1);
        // Click events reach the hub the same way as arrivals, with payload decoded using the
        // default charset.
        Transfer.getHub(IPushReceiver.class).onNotificationClicked(msgId, new String(payload), context);
    }
}

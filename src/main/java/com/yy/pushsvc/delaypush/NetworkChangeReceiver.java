/*
 * Listens for connectivity changes and, when a network is available and the active type is Wi-Fi,
 * hands one stored delayed push message back to the app. The database work runs on the push thread
 * pool. It only proceeds when the delay-push option equals 1, then rebroadcasts the message to
 * YYPushMsgReceiver inside this app's package.
 */
package com.yy.pushsvc.delaypush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.yy.pushsvc.bridge.YYPushMsgReceiver;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.util.NetUtil;
import com.yy.pushsvc.util.PushDBHelper;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PushLog.inst().log("NetworkChangeReceiver.onReceive, network changed, check umengtoken.");

            if (NetUtil.isNetworkAvailable(context)) {
                // Mobile data and other transports are ignored, so a connection over them leaves
                // stored messages in the database.
                if (NetUtil.getNetWorkType(context) == ConnectivityManager.TYPE_WIFI) {
                    PushLog.inst().log("NetworkChangeReceiver- onReceive: isWifiActive");
                    popPushDelayMsgFromDb(context);
                }
            }
        } catch (Throwable throwable) {
            // Catches Throwable so no failure in the network checks escapes onReceive; the error
            // is only logged.
            PushLog.inst().log("NetworkChangeReceiver,onReceive,erro = " + throwable);
        }
    }

    /**
     * Moves the database read and delete off the broadcast thread. The option check also runs
     * inside the task, so its value is read when the task runs, not when the broadcast arrives.
     */
    private void popPushDelayMsgFromDb(final Context ctx) {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (AppInfo.instance().getOptConfig().optDelayPush != 1)
                    return;

                PushDBHelper.PushDelayMsg deqMsg = PushDBHelper.getInstance(ctx).getPushDelayMsg();
                // The message is read first and then deleted. The intent is sent only if a message
                // was found and the delete call returned true.
                if (deqMsg != null && PushDBHelper.getInstance(ctx).delPushDelayMsgFromDB()) {
                    PushLog.inst().log("NetworkChangeReceiver.screenStateChange popMsgToShow:" + deqMsg);
                    Intent intent = new Intent(ctx, YYPushMsgReceiver.class);
                    // String.getBytes() encodes the payload with the platform default charset.
                    intent.putExtra("payload", deqMsg.payload.getBytes());
                    intent.putExtra("MsgID", deqMsg.msgid);
                    intent.putExtra("PushID", deqMsg.pushid);
                    intent.putExtra("ChannelType", deqMsg.channel);
                    intent.putExtra("PushDelayMsgWatcher", true);
                    // Restricts delivery to components in this app's own package.
                    intent.setPackage(ctx.getApplicationContext().getPackageName());
                    ctx.sendBroadcast(intent);
                }
            }
        });
    }
}

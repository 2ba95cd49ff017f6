/*
 * Waits for the user to unlock past the keyguard, then pops one stored delayed push message from
 * the database on the push thread pool. It forwards that message to YYPushMsgReceiver with the
 * same extras and package restriction as the network path. Nothing happens unless the delay-push
 * option equals 1.
 */
package com.yy.pushsvc.delaypush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.pushsvc.bridge.YYPushMsgReceiver;
import com.yy.pushsvc.core.AppInfo;
import com.yy.pushsvc.core.executor.PushThreadPool;
import com.yy.pushsvc.core.log.PushLog;
import com.yy.pushsvc.util.PushDBHelper;

public class PushScreenChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "PushScreenChangedReceiver";

    /**
     * The context argument is not stored or used.
     */
    public PushScreenChangedReceiver(Context ctx) {
    }

    /**
     * Callers register this receiver with this filter, which matches only ACTION_USER_PRESENT.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        return filter;
    }

    private void popPushDelayMsgFromDb(final Context ctx) {
        PushThreadPool.getPool().execute(new Runnable() {
            @Override
            public void run() {
                if (AppInfo.instance().getOptConfig().optDelayPush != 1)
                    return;

                PushDBHelper.PushDelayMsg deqMsg = PushDBHelper.getInstance(ctx).getPushDelayMsg();
                // Sends nothing when the table yields no message or when the delete call returns
                // false.
                if (deqMsg != null && PushDBHelper.getInstance(ctx).delPushDelayMsgFromDB()) {
                    PushLog.inst().log("PushScreenChangedReceiver.screenStateChange popMsgToShow:" + deqMsg);
                    Intent intent = new Intent(ctx, YYPushMsgReceiver.class);
                    intent.putExtra("payload", deqMsg.payload.getBytes());
                    intent.putExtra("MsgID", deqMsg.msgid);
                    intent.putExtra("PushID", deqMsg.pushid);
                    intent.putExtra("ChannelType", deqMsg.channel);
                    intent.putExtra("PushDelayMsgWatcher", true);
                    intent.setPackage(ctx.getApplicationContext().getPackageName());
                    ctx.sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case Intent.ACTION_USER_PRESENT: {
                PushLog.inst().log("PushScreenChangedReceiver.onReceive screen present");
                popPushDelayMsgFromDb(context);
                break;
            }
            // Any other action is ignored.
            default:
                break;
        }
    }
}

/*
 * Handles push notifications from the proxy library. When one arrives it asks MsgModel to fetch
 * pushed messages if the payload is an assistant message, then posts a system notification.
 * Tapping that notification sends a broadcast carrying the notification's fields. On click, the
 * payload JSON decides how MainActivity is opened. A missing or zero msg_type falls back to the
 * assistant check on uid 10. Type 2 passes the sender uid, and type 10 parses the nested msg for
 * room ids. Any other type opens nothing.
 */
package com.duowan.makefriends.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.util.JsonUtil;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.httpproxy.service.DefaultNotificationHandler;
import com.yy.httpproxy.service.NotificationReceiver;
import com.yy.httpproxy.service.PushedNotification;

public class YYNotificationReceiver extends NotificationReceiver {

    @Override
    public void onNotificationClicked(Context context, PushedNotification pushedNotification) {
        SLog.info("YYNotificationReceiver", "YYNotificationReceiver onNotificationClicked " + pushedNotification.id + " values " + pushedNotification.payload);


        Intent i = new Intent(MakeFriendsApplication.getContext(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Stays null, so startActivity is called without options.
        Bundle bundle = null;

        OfflinePushData.OfflineImMessage offlineImMessage = JsonUtil.fromJson(pushedNotification.payload, OfflinePushData.OfflineImMessage.class);
        // msg_type is 0 when the JSON lacks the key, since that is the int default, so plain
        // payloads reach the assistant check.
        if (offlineImMessage == null || offlineImMessage.msg_type == 0) {
            OfflinePushData.XunhuanAssist xunhuanAssist = parseXunhuanAssist(pushedNotification.payload);
            if (xunhuanAssist != null) {
                i.putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, OfflinePushData.MSG_CHAT_XUNHUAN_ASSIST);
                MsgModel msgModel = VLApplication.instance().getModel(MsgModel.class);
                if (msgModel != null) {
                    msgModel.getPushMsg();
                }
                // Reached only for the assistant case; any other payload without a msg_type opens
                // nothing.
                MakeFriendsApplication.instance().startActivity(i, bundle);
            }
        } else {
            i.putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, offlineImMessage.msg_type);

            if (offlineImMessage.msg_type == OfflinePushData.MSG_NORMAL_IM) {
                // Requires params in the payload for type 2 messages.
                i.putExtra("uid", offlineImMessage.params.uid);
                MakeFriendsApplication.instance().startActivity(i, bundle);
            } else if (offlineImMessage.msg_type == OfflinePushData.MSG_CALL_FANS) {

                // The inner msg is a JSON string of its own, so it is parsed a second time.
                OfflinePushData.CallFansMsg callFansMsg = JsonUtil.fromJson(offlineImMessage.msg, OfflinePushData.CallFansMsg.class);
                if (callFansMsg != null) {
                    // Requires the nested data object to be present whenever callFansMsg parsed.
                    i.putExtra("logo", callFansMsg.data.logo);
                    i.putExtra("sid", callFansMsg.data.sid);
                    i.putExtra("ssid", callFansMsg.data.ssid);
                    MakeFriendsApplication.instance().startActivity(i, bundle);
                }
            }
        }
    }

    // 只有uid为10的才是闲话小助手消息
    private OfflinePushData.XunhuanAssist parseXunhuanAssist(String jsonStr) {
        // Reads the payload's top-level uid; for example uid 10 yields the object, and uid 11 or
        // unparsable JSON yields null.
        OfflinePushData.XunhuanAssist ret = JsonUtil.fromJson(jsonStr, OfflinePushData.XunhuanAssist.class);
        if (ret != null && ret.uid == 10L) {
            new OfflinePushData();
            return ret;
        }
        return null;
    }

    @Override
    public void onNotificationArrived(Context context, PushedNotification pushedNotification) {
        SLog.info("YYNotificationReceiver", "YYNotificationReceiver onNotificationArrived");
        // Only the null check guards the payload reads below.
        if (pushedNotification == null) {
            return;
        }

        SLog.info("YYNotificationReceiver", "YYNotificationReceiver onNotificationArrived " + pushedNotification.id + " values " + pushedNotification.payload);
        OfflinePushData.XunhuanAssist xunhuanAssist = parseXunhuanAssist(pushedNotification.payload);
        if (xunhuanAssist != null) {
            MsgModel msgModel = VLApplication.instance().getModel(MsgModel.class);
            if (msgModel != null) {
                msgModel.getPushMsg();
            }
        }

        //在通知栏显示
        showNotification(context, pushedNotification);
    }

    protected void showNotification(Context context, PushedNotification pushedNotification) {
        String intentName = DefaultNotificationHandler.getIntentName(context);
        // The action comes from DefaultNotificationHandler, so the tap broadcast goes back through
        // the library, which receives cmd 3 with the notification fields.
        Intent clickIntent = new Intent(intentName);
        clickIntent.putExtra("cmd", 3);
        clickIntent.putExtra("id", pushedNotification.id);
        clickIntent.putExtra("title", pushedNotification.title);
        clickIntent.putExtra("message", pushedNotification.message);
        clickIntent.putExtra("payload", pushedNotification.payload);

        PendingIntent pendingClickIntent = PendingIntent.getBroadcast(
                context,
                pushedNotification.id.hashCode(),
                clickIntent,
                PendingIntent.FLAG_ONE_SHOT
        );

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentIntent(pendingClickIntent)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(pushedNotification.title)
                .setContentText(pushedNotification.message)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();

        // The same hash as the request code, so a repeated id replaces the earlier notification
        // rather than adding a new one.
        notificationManager.notify(pushedNotification.id.hashCode(), n);
    }

}

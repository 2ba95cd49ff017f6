// Stand-in for the old push channel's notification receiver base (com.yy.httpproxy): the app's
// subclass is registered for DefaultNotificationHandler's action; a broadcast carries the
// notification's fields and "cmd" (CMD_NOTIFICATION_CLICKED for a click on it, any other value
// for its arrival).
package com.yy.httpproxy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class NotificationReceiver extends BroadcastReceiver {
    public static final int CMD_NOTIFICATION_ARRIVED = 2;
    public static final int CMD_NOTIFICATION_CLICKED = 3;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushedNotification notification = new PushedNotification(intent.getStringExtra("id"),
                intent.getStringExtra("title"), intent.getStringExtra("message"), intent.getStringExtra("payload"));
        if (intent.getIntExtra("cmd", CMD_NOTIFICATION_ARRIVED) == CMD_NOTIFICATION_CLICKED) {
            onNotificationClicked(context, notification);
        } else {
            onNotificationArrived(context, notification);
        }
    }

    public abstract void onNotificationClicked(Context context, PushedNotification pushedNotification);

    public abstract void onNotificationArrived(Context context, PushedNotification pushedNotification);
}

// Stand-in for the old push channel's default notification handler (com.yy.httpproxy): the
// broadcast action on which the app's NotificationReceiver gets the channel's notifications and
// their clicks.
package com.yy.httpproxy.service;

import android.content.Context;

public class DefaultNotificationHandler {
    public static String getIntentName(Context context) {
        return context.getPackageName() + ".YY_NOTIFICATION";
    }
}

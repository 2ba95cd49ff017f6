/*
 * Builds and posts system notifications described by a NotificationInfo holder. send builds the
 * notification and posts it with or without a tag, logging any exception instead of throwing.
 * buildNotification limits alerts through a static timestamp shared by all calls: sound and
 * vibration are allowed at most once per 3-second window. Suppressed alerts are recorded by
 * clearing those flags on the caller's info object. The sound is a raw resource from the app's own
 * package.
 */
package com.duowan.makefriends.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.util.FP;

public class NotificationUtil {

    /**
     * Android reads this as alternating off and on durations in milliseconds, starting with an off
     * delay: wait 0, buzz 200, pause 0, buzz 200.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{
            0, 200, 0, 200
    };

    /**
     * Time of the last notification allowed to alert. Its initial 0 lets the first alert through.
     */
    private static long lastNotifyTime;

    public static class NotificationInfo {
        public int notificationId;
        public String tag;
        public Context context;
        public PendingIntent contentIntent;
        public int smallIconRes;
        public String title;
        public String text;
        public String ticker;
        public boolean autoCancel;
        public boolean ongoing;
        public boolean playSound;
        public boolean vibrate;
        public Bitmap largeIcon;

        /**
         * Fixes autoCancel to true and ongoing to false; tag is not touched and keeps its previous
         * value.
         */
        public void initWithDefaults(int notificationId,  Context context, PendingIntent contentIntent,
                    int smallIconRes, Bitmap largeIcon, String title, String text, String ticker, boolean vibrate, boolean playSound) {
            init(notificationId, context, contentIntent, smallIconRes, largeIcon, title, text, ticker, vibrate, playSound, true, false);
        }

        /**
         * Copies every argument into the fields; tag is the only field left unset.
         */
        public void init(int notificationId, Context context, PendingIntent contentIntent,
                         int smallIconRes, Bitmap largeIcon, String title, String text, String ticker,
                         boolean vibrate, boolean playSound, boolean autoCancel, boolean ongoing) {
            this.notificationId = notificationId;
            this.context = context;
            this.contentIntent = contentIntent;
            this.smallIconRes = smallIconRes;
            this.title = title;
            this.autoCancel = autoCancel;
            this.ongoing = ongoing;
            this.text = text;
            this.ticker = ticker;
            this.vibrate = vibrate;
            this.playSound = playSound;
            this.largeIcon = largeIcon;
        }
    }

    public static void send(NotificationInfo info) {
        try {
            Notification notification = buildNotification(info);
            NotificationManager nm = (NotificationManager) info.context.getSystemService(Context.NOTIFICATION_SERVICE);
            // With an empty tag the id alone identifies the notification; otherwise the tag and id
            // pair does. Posting the same identity again replaces the earlier notification.
            if (FP.empty(info.tag)) {
                nm.notify(info.notificationId, notification);
            } else {
                nm.notify(info.tag, info.notificationId, notification);
            }
        } catch (Exception e) {
            SLog.e("NotificationUtil", "->sendNotification " + e);
        }
    }

    public static Notification buildNotification(NotificationInfo info) {
        // sound and vibration are suppressed if the last alert was within 3 seconds
        if (info.playSound || info.vibrate) {
            // The timestamp advances only when an alert is allowed. With the last alert at t, a
            // call at t+2500 is silenced, and one at t+3001 alerts and resets the window.
            if (System.currentTimeMillis() - lastNotifyTime > 3000) {
                lastNotifyTime = System.currentTimeMillis();
            } else {
                info.playSound = false;
                info.vibrate = false;
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(info.context);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(info.autoCancel);
        // Reposting under the same id alerts again instead of updating silently.
        builder.setOnlyAlertOnce(false);
        builder.setOngoing(info.ongoing);
        builder.setSmallIcon(info.smallIconRes);
        builder.setContentTitle(info.title);
        builder.setContentText(info.text);
        builder.setTicker(info.ticker);
        // A null pattern means no vibration.
        builder.setVibrate(info.vibrate ? VIBRATE_PATTERN : null);
        if (info.largeIcon != null) {
            builder.setLargeIcon(info.largeIcon);
        }
        // Points at the raw sound resource inside this app's package; it is attached only when
        // playSound survived the throttle.
        Uri path = Uri.parse("android.resource://" + info.context.getPackageName() + "/" + R.raw.xiaohai);
        builder.setSound(info.playSound ? path : null);
        builder.setContentIntent(info.contentIntent);
        return builder.build();
    }

}

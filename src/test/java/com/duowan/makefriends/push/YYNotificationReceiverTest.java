/*
 * Delivers an offline push by sending the broadcast that DefaultNotificationHandler.getIntentName
 * names, then checks what the app does with it. An IM payload with msg_type 2 must show a
 * notification keyed by the id's hashCode. That notification's content intent must open
 * MainActivity carrying MSG_NORMAL_IM and the sender's uid. A payload with msg_type 10 whose msg
 * is not JSON must start no activity.
 */
package com.duowan.makefriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.main.MainActivity;
import com.yy.httpproxy.service.DefaultNotificationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YYNotificationReceiverTest {

    @Test
    public void anOfflineImPushIsShownAndItsClickOpensTheMainScreenOnTheSendersChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(DefaultNotificationHandler.getIntentName(app))
                .putExtra("id", "n1").putExtra("title", "Alice").putExtra("message", "hi")
                .putExtra("payload", "{\"msg_type\":2,\"params\":{\"uid\":4242}}");
        app.sendBroadcast(push);
        // The broadcast is handled on the main looper, so the looper is drained before
        // notifications are read.
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are keyed by the hashCode of the push's string id, here "n1".
        Notification shown = shadowOf(nm).getNotification("n1".hashCode());
        assertNotNull(shown);
        assertEquals("hi", shadowOf(shown).getContentText().toString());

        // Sending the content intent does what a tap on the notification does; the drain after it
        // lets the started activity be recorded.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The opened intent carries the message type under OFFLINE_PUSH_MSG_TYPE and the payload's
        // params.uid as a long "uid" extra.
        assertEquals(OfflinePushData.MSG_NORMAL_IM, opened.getIntExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, 0));
        assertEquals(4242L, opened.getLongExtra("uid", 0));
    }

    @Test
    public void aCallFansPushWhoseMsgDoesNotParseOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(DefaultNotificationHandler.getIntentName(app))
                .putExtra("cmd", 3).putExtra("id", "n2")
                .putExtra("payload", "{\"msg_type\":10,\"msg\":\"not json\"}"));
        ShadowLooper.idleMainLooper();

        // With a msg that does not parse as JSON, the broadcast must lead to no started activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}

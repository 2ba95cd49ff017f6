/*
 * Tests NotificationUtil against Robolectric's shadow NotificationManager. send must post the
 * notification under the info's tag and id. A second buildNotification right after a first must
 * come back with neither sound nor vibration. The info helper fills a NotificationInfo through
 * initWithDefaults, with an empty immutable PendingIntent and a title and text built from the id.
 */
package com.duowan.makefriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationUtil.NotificationInfo info(int id) {
        NotificationUtil.NotificationInfo info = new NotificationUtil.NotificationInfo();
        // Newer Android versions require a mutability flag on every PendingIntent. The intent has
        // no target because only posting is checked.
        PendingIntent open = PendingIntent.getActivity(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        info.initWithDefaults(id, app, open, R.drawable.ic_launcher, null, "title " + id, "text " + id, "ticker", true, true);
        return info;
    }

    @Test
    public void sendPostsTheNotificationUnderItsTag() {
        NotificationUtil.NotificationInfo info = info(7);
        info.tag = "chat";

        NotificationUtil.send(info);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The posted notification is looked up by tag and id together, here "chat" and 7; looking
        // it up under the id alone would not find it.
        Notification posted = shadowOf(nm).getNotification("chat", 7);
        assertNotNull(posted);
        assertEquals("title 7", shadowOf(posted).getContentTitle().toString());
    }

    @Test
    public void aSecondAlertWithinThreeSecondsIsSilent() {
        // The two builds run back to back, well inside three seconds, so the second one must be
        // silent.
        NotificationUtil.buildNotification(info(1));
        Notification second = NotificationUtil.buildNotification(info(2));

        assertNull(second.sound);
        assertNull(second.vibrate);
    }
}

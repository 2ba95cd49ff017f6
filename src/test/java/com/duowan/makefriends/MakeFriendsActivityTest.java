/*
 * Drives MakeFriendsActivity through PingActivity, a subclass that records the pings it is sent.
 * One test checks that a live screen receives calls made through NotificationCenter's observer for
 * PingCallback, and none after destroy. The other checks that showOkCancelDialog reports the
 * positive button as true and the negative one as false to its VLResHandler.
 */
package com.duowan.makefriends;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLResHandler;
import com.yy.androidlib.util.notification.NotificationCenter;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendsActivityTest {

    public interface PingCallback {
        void onPing(String text);
    }

    /**
     * Public and static with an implicit no-argument constructor, so Robolectric can create it as
     * an activity.
     */
    public static class PingActivity extends MakeFriendsActivity implements PingCallback {
        final List<String> pings = new ArrayList<>();

        @Override
        public void onPing(String text) {
            pings.add(text);
        }
    }

    @Test
    public void aScreenHearsTheAppsNotificationsWhileItLives() {
        ActivityController<PingActivity> controller = Robolectric.buildActivity(PingActivity.class).setup();
        PingActivity activity = controller.get();

        // Only the first call must arrive; after pause, stop and destroy the activity must no
        // longer be reached, and its state must read ActivityDestroyed.
        NotificationCenter.INSTANCE.getObserver(PingCallback.class).onPing("first");
        controller.pause().stop().destroy();
        NotificationCenter.INSTANCE.getObserver(PingCallback.class).onPing("second");

        assertEquals(1, activity.pings.size());
        assertEquals("first", activity.pings.get(0));
        assertEquals(VLActivity.ActivityState.ActivityDestroyed, activity.getActivityState());
    }

    @Test
    public void anOkCancelDialogAnswersTheHandler() {
        PingActivity activity = Robolectric.buildActivity(PingActivity.class).setup().get();
        final List<Boolean> answers = new ArrayList<>();
        VLResHandler handler = new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                answers.add(success);
            }
        };

        activity.showOkCancelDialog("update", "a new version", "later", "now", false, handler);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main looper before onComplete's answer is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.get(0));

        // A second dialog with its own handler; getLatestDialog now returns it.
        activity.showOkCancelDialog("update", "a new version", "later", "now", false, new VLResHandler() {
            @Override
            protected void onComplete(boolean success) {
                answers.add(success);
            }
        });
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two answers mean the first handler was not called again by the second dialog, and the
        // negative button gave false.
        assertEquals(2, answers.size());
        assertEquals(false, answers.get(1));
    }
}

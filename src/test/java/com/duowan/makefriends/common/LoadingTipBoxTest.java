/*
 * Checks LoadingTipBox's timeout. A box shown with a 60-second limit stays open and silent at 59
 * seconds, then closes and notifies its listener once after the limit. A box hidden before its
 * time runs out never notifies. Time is advanced on the main looper, so the boundary can be tested
 * to the second.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingTipBoxTest {

    @Test
    public void closesAndTellsTheListenerWhenTheTimeIsUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array serves as a counter the anonymous listener can increment, since a
        // captured local must be effectively final.
        final int[] timeouts = {0};
        LoadingTipBox box = new LoadingTipBox(activity);
        box.setOnTimeoutListener(new LoadingTipBox.OnTimeoutListener() {
            @Override
            public void onTimeout() {
                timeouts[0]++;
            }
        });

        box.showWithTimeout(60000);
        assertTrue(box.isShowing());
        // 59 seconds is under the 60000 ms limit, so no timeout yet; 2 more seconds makes 61 and
        // crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, timeouts[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(box.isShowing());
        assertEquals(1, timeouts[0]);

        // Hiding right after showing with a 1000 ms limit must cancel the pending timeout. Five
        // idle seconds later the count is still the single earlier timeout.
        box.showDialog(1000);
        box.hideDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("a box closed in time does not time out", 1, timeouts[0]);
    }
}

/*
 * Checks BannerSwitcher's auto-flip on three text items. The start callback fires once after the
 * given delay, the displayed child then advances and wraps from the last item back to the first,
 * and stopAutoFlip halts further turns. All timing is driven by idling the paused main looper, so
 * elapsed time is exact.
 */
package com.duowan.makefriends.common;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerSwitcherTest {

    @Test
    public void startsAfterTheDelayThenTurnsItemsUntilStopped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final BannerSwitcher banner = new BannerSwitcher(activity);
        activity.setContentView(banner);
        for (int i = 0; i < 3; i++) {
            TextView item = new TextView(activity);
            item.setText("item " + i);
            banner.addView(item);
        }
        final List<Integer> started = new ArrayList<>();

        // The callback records which child is shown when auto-flip starts. Its count shows whether
        // the 200 ms delay was honoured.
        banner.startAutoFlip(200L, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                started.add(banner.getDisplayedChild());
                return Unit.INSTANCE;
            }
        });
        // At 100 ms the delay has not elapsed, so the callback must not have run; at 200 ms it has
        // run exactly once.
        idle(100);
        assertEquals(0, started.size());
        idle(100);
        assertEquals(1, started.size());
        // At 3300 ms in total, the banner has moved from child 0 to child 1.
        idle(3100);
        assertEquals(1, banner.getDisplayedChild());
        // At 9300 ms the index has gone past child 2 and wrapped back to 0, since there are only
        // three items.
        idle(6000);
        assertEquals(0, banner.getDisplayedChild());

        // After stopping, 9000 ms of idling must leave the shown child unchanged at 0.
        banner.stopAutoFlip();
        idle(9000);
        assertEquals(0, banner.getDisplayedChild());
    }

    /**
     * Advances only the main looper's clock, running every message due within that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

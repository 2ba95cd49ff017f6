/*
 * Checks CountDownTextView's run through a 2.5 s count in whole seconds. The start listener fires
 * first, then a tick each second showing the remaining count, then the end text GO and the finish
 * listener, after which autoDismiss hides the view. The listeners record into events, with the
 * ticks recording the view's text at that moment. The main looper is advanced by hand in 500 ms
 * steps.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownTextViewTest {

    @Test
    public void countsTheSecondsDownThenShowsTheEndTextAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final CountDownTextView view = new CountDownTextView(activity);
        activity.setContentView(view);
        final List<String> events = new ArrayList<>();
        // autoDismiss(true) is what makes the view GONE once the count ends.
        view.autoDismiss(true);
        view.setTimeInterval(TimeUnit.SECONDS);
        view.setFormatStr("GO");
        view.setOnTimeStartListener(new CountDownTextView.OnCountDownStartListener() {
            @Override
            public void onCdStart() {
                events.add("start");
            }
        });
        view.setOnTickListener(new CountDownTextView.OnCountDownTickListener() {
            @Override
            public void onTick(long millisTilFinished) {
                events.add(view.getText().toString());
            }
        });
        view.setOnTimeFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onCdFinish() {
                events.add("finish:" + view.getText());
            }
        });

        // The count starts at once, and the view is visible while it runs.
        view.startCountDown(2500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Six steps of 500 ms advance 3 s of looper time, which is past the 2.5 s count.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // The last tick already reads GO, and the finish callback sees GO too.
        assertEquals(Arrays.asList("start", "2", "1", "GO", "finish:GO"), events);
        assertEquals(View.GONE, view.getVisibility());
    }
}

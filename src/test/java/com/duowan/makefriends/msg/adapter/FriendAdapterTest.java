/*
 * Robolectric test of FriendAdapter in a plain ListView. Four friends with add times in seconds
 * are given with a fixed now, and the list is laid out at 720×1280 px. The test checks that
 * section headers and nick rows come in the expected order and that the first header cannot be
 * clicked. It also checks that a friend row starts MsgChatActivity with that friend's uid.
 */
package com.duowan.makefriends.msg.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.msg.MsgChatActivity;
import com.duowan.makefriends.msg.model.MsgModel;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.xunhuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

/** The friend list grouped by when each friend was added. */
@RunWith(RobolectricTestRunner.class)
public class FriendAdapterTest {

    private static long seconds(int year, int month, int day) {
        // Clearing the calendar zeroes seconds and milliseconds, so the result is exactly noon on
        // that day in the default time zone, in seconds since the epoch.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, 12, 0);
        return c.getTimeInMillis() / 1000;
    }

    private static Friend friend(long uid, String nick, long time) {
        Friend f = new Friend();
        f.uid = uid;
        f.nickName = nick;
        f.age = "20";
        f.setTime(time);
        return f;
    }

    @Test
    public void friendsAreListedUnderTheirSectionsAndARowOpensTheChat() {
        // getModel creates MsgModel before the adapter is built.
        VLApplication.instance().getModel(MsgModel.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        FriendAdapter adapter = new FriendAdapter();
        list.setAdapter(adapter);

        // With now on 24 June 2026, friends 1 and 2 fall under two different headers, and friends
        // 3 and 4 share the third.
        long now = seconds(2026, Calendar.JUNE, 24);
        adapter.updateFriends(Arrays.asList(
                friend(1, "today", seconds(2026, Calendar.JUNE, 24)),
                friend(2, "early june", seconds(2026, Calendar.JUNE, 3)),
                friend(3, "last year", seconds(2025, Calendar.MARCH, 1)),
                friend(4, "older", seconds(2024, Calendar.MAY, 1))), now);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();

        String[] expected = {"本周", "today", "本月", "early june", "更早", "last year", "older"};
        assertEquals(expected.length, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(
                    i % 2 == 0 && i < 5 ? R.id.tv_friend_section : R.id.tv_friend_nick);
            assertEquals(expected[i], text.getText().toString());
        }
        assertFalse(adapter.isEnabled(0));

        // Child 3 is "early june", uid 2, which the intent's uid extra must carry.
        list.getChildAt(3).findViewById(R.id.rl_friend_container).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("uid", 0));
    }
}

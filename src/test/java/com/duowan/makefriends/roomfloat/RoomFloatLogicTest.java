/*
 * Checks the current-room float on the main screen. A room is held as joined, its screen is opened
 * and paused, and then the main screen is built. The float must show the room's name and id and
 * reopen the room screen on a tap. On quit it must make a core call, and it hides once the core
 * sends the matching event.
 */
package com.duowan.makefriends.roomfloat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.main.widget.CurrentChannelView;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomJoinTest;
import com.duowan.xunhuan.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class RoomFloatLogicTest {

    @Before
    public void startTheAppInARoom() {
        ShadowCore.reset();
        // the logic that an earlier test's application left goes; this application's is made as the start makes it
        RoomFloatLogic.getInstance().unInit();
        RoomFloatLogic.getInstance();
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
    }

    /** Opens the room screen, then leaves it for the main screen; returns the main screen's float. */
    private static CurrentChannelView leaveTheRoomScreenForMain() {
        // Pausing the built room screen stands for leaving it before the main screen starts.
        Robolectric.buildActivity(RoomChatActivity.class).setup().pause();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View name = main.findViewById(R.id.mainHomeCurrentChannelName);
        // Climbs from the name text view through its parents until it reaches the enclosing
        // CurrentChannelView.
        while (!(name instanceof CurrentChannelView)) {
            name = (View) name.getParent();
        }
        return (CurrentChannelView) name;
    }

    @Test
    public void outsideTheRoomScreenTheFloatShowsTheRoomAndTakesBackIn() {
        CurrentChannelView channel = leaveTheRoomScreenForMain();

        assertEquals(View.VISIBLE, channel.getVisibility());
        assertEquals("Night talk", ((TextView) channel.findViewById(R.id.mainHomeCurrentChannelName)).getText().toString());
        assertEquals("ID: 7", ((TextView) channel.findViewById(R.id.mainHomeCurrentChannelId)).getText().toString());

        channel.performClick();
        Activity main = (Activity) channel.getContext();
        assertEquals(RoomChatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFloatsQuitLeavesTheRoomAndTheFloatGoesWhenTheCoreSaysSo() {
        CurrentChannelView channel = leaveTheRoomScreenForMain();

        channel.findViewById(R.id.mainHomeCurrentChannelQuit).performClick();
        // Quit records core call 184, and the float stays visible until native event 117 arrives.
        assertNotNull(ShadowCore.lastCall(184));

        Core.onNativeEvent(117, new byte[0]);
        assertEquals(View.GONE, channel.getVisibility());
    }
}

/*
 * Checks the room chat screen built over a room held by RoomJoinTest.holdRoom. It covers sending
 * chat text, the owner panel reacting to owner status pushes, and the title laying out beside its
 * buttons. Sent text is read back from ShadowCore's dispatch 72 call. Owner changes are played by
 * holding a new room answer for 189 and then pushing event 101. Layout checks run with a fixed
 * screen qualifier, so views get real sizes.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomChatActivityTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    @Test
    public void aTypedTextIsSentToTheRoomAndAnEmptyOneIsNot() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        EditText input = room.findViewById(R.id.room_chat_input);

        // Text made only of spaces counts as empty: no call 72 may be recorded.
        input.setText("   ");
        room.findViewById(R.id.room_chat_send).performClick();
        assertNull(ShadowCore.lastCall(72));

        input.setText("hello everyone");
        room.findViewById(R.id.room_chat_send).performClick();
        // The sent request starts with the text, and the input is cleared once it is sent.
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(72).data));
        assertEquals("hello everyone", sent.readString());
        assertEquals("", input.getText().toString());
    }

    /** The core holds the room with its owner (42) in this state, and tells that the owner changed. */
    private static void tellOwner(Types.TRoomOwnerStatusType status) {
        // The room answer with the new status is held before the push, so it is already in place
        // when the screen reacts to the change for uid 42.
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.ownerInfo = new Types.SRoomOwnerInfo();
        room.ownerInfo.ownerUid = 42;
        room.ownerInfo.ownerStatus = status;
        PackHelper roomAnswer = new PackHelper();
        roomAnswer.writePackable(room);
        ShadowCore.hold(189, roomAnswer.toByteArray());
        Types.SSmallRoomUserChangeInfo change = new Types.SSmallRoomUserChangeInfo();
        change.uid = 42;
        PackHelper event = new PackHelper();
        event.writePackable(change);
        Core.onNativeEvent(101, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOwnerGoingOfflineShowsOnTheOwnerPanelAndComingBackClearsIt() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        TextView leave = room.findViewById(R.id.room_owner_panel).findViewById(R.id.owner_leave);

        tellOwner(Types.TRoomOwnerStatusType.ERoomOwnerStatusOffline);
        // Being shown is not enough: the width and height must also be positive, which the screen
        // qualifier makes possible by giving layout real sizes.
        assertTrue(leave.isShown() && leave.getWidth() > 0 && leave.getHeight() > 0);
        assertEquals(room.getString(R.string.room_owner_leave), leave.getText().toString());

        tellOwner(Types.TRoomOwnerStatusType.ERoomOwnerStatusOnline);
        // Back online, the leave text is GONE, not just invisible.
        assertEquals(View.GONE, leave.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title is measured in its font
    public void theTitleReadsBesideTheFollowShareAndLeaveButtons() {
        RoomJoinTest.holdRoom("Moon's room", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        TextView title = room.findViewById(R.id.room_title);
        // getGlobalVisibleRect fills shown with the part of the title on screen.
        // getLocationInWindow puts the follow button's x in buttons[0].
        Rect shown = new Rect();
        int[] buttons = new int[2];
        room.findViewById(R.id.room_follow).getLocationInWindow(buttons);

        assertEquals("Moon's room", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && title.getGlobalVisibleRect(shown));
        // The visible title must have width and end at or before the follow button's left edge, so
        // the two do not overlap.
        assertTrue(shown.left < shown.right && shown.right <= buttons[0]);
    }
}

package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.ByteBuffer;

import nativemap.java.ShadowCore;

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

        input.setText("   ");
        room.findViewById(R.id.room_chat_send).performClick();
        assertNull(ShadowCore.lastCall(72));

        input.setText("hello everyone");
        room.findViewById(R.id.room_chat_send).performClick();
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(72).data));
        assertEquals("hello everyone", sent.readString());
        assertEquals("", input.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the title is measured in its font
    public void theTitleReadsBesideTheFollowShareAndLeaveButtons() {
        RoomJoinTest.holdRoom("Moon's room", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        TextView title = room.findViewById(R.id.room_title);
        Rect shown = new Rect();
        int[] buttons = new int[2];
        room.findViewById(R.id.room_follow).getLocationInWindow(buttons);

        assertEquals("Moon's room", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0 && title.getGlobalVisibleRect(shown));
        assertTrue(shown.left < shown.right && shown.right <= buttons[0]);
    }
}

/*
 * Holds a room, opens RoomChatActivity and pushes three chat messages through the native event
 * path. It then checks that the public chat list shows one row per message, each with the layout
 * of its kind. arrive packs an ImMessage and delivers it, row inflates a fresh row from the list's
 * adapter so no layout pass is needed, and text reads a TextView by id from such a row.
 */
package com.duowan.makefriends.room.msg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomJoinTest;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomPublicChatTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /**
     * Every message gets the same sender nickname, so each row kind can be checked for it.
     */
    private static void arrive(Types.TMsgType type, long peerUid, String text) {
        Types.ImMessage message = new Types.ImMessage();
        message.msgType = type;
        message.peerUid = peerUid;
        message.msgText = text;
        message.senderNickName = "Moon";
        PackHelper event = new PackHelper();
        event.writePackable(message);
        Core.onNativeEvent(114, event.toByteArray());
    }

    private static View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Passing null as the recycled view makes the adapter build a new row for the position.
        return adapter.getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void textGiftAndSystemMessagesShowInTheChatAsTheyArrive() {
        // The room is held before the activity is built and set up on the next line.
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();

        arrive(Types.TMsgType.EMsgTypeUser, 42, "hello everyone");
        // The assist message type carries a JSON gift record; its count of 3 is expected to show
        // as 3× in the gift row next to the sender's nickname.
        arrive(Types.TMsgType.EMsgTypeXunhuanAssist, 42, "{\"giftId\":5,\"count\":3,\"receiveUid\":43}");
        arrive(Types.TMsgType.EMsgTypeSystem, 0, "welcome to the room");

        // The chat list is reached through a VLListView that is the first child of
        // room_chat_container.
        VLListView chat = (VLListView) ((ViewGroup) room.findViewById(R.id.room_chat_container)).getChildAt(0);
        ListView list = chat.getListView();
        // Three arrivals are expected to give exactly three rows, in the order they arrived.
        assertEquals(3, list.getAdapter().getCount());

        View textRow = row(list, 0);
        assertEquals("Moon", text(textRow, R.id.nickName));
        assertEquals("hello everyone", text(textRow, R.id.tv_text_content));

        View giftRow = row(list, 1);
        assertEquals("Moon", text(giftRow, R.id.sender_name));
        assertEquals("3×", text(giftRow, R.id.tv_room_gift_count));

        View systemRow = row(list, 2);
        assertEquals("welcome to the room", text(systemRow, R.id.tv_text_content));
        // A system message shows the system icon and hides the nickname as INVISIBLE, which keeps
        // its space, rather than GONE.
        assertEquals(View.VISIBLE, systemRow.findViewById(R.id.img_system).getVisibility());
        assertEquals(View.INVISIBLE, systemRow.findViewById(R.id.nickName).getVisibility());
    }
}

/*
 * Robolectric tests of the main window's messages tab. setUp feeds the peer's user info as an
 * event and holds the same bytes as the core's answer under 135. It then fires the login event,
 * builds MainActivity and switches to the message tab. Tests drive native events and wait with
 * rowWith until the list rows show what they expect. They then click rows and buttons and check
 * the intents that start.
 */
package com.duowan.makefriends.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/** The main window's messages page: chats from the store, the friend list, friend requests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgFragmentTest {

    private static final long MY_UID = 1001;
    private static final long PEER = 2002;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_USER_BASE_INFO = 81;
    private static final int EVENT_FRIEND_REQUEST = 93;
    /**
     * lastCall with this number finds the recorded agree call. The answer event number below is
     * sent back with that call's sequence.
     */
    private static final int SET_FRIEND_VERIFY_STATUS = 305;
    private static final int SET_FRIEND_VERIFY_STATUS_ANSWER = 49;

    private ActivityController<MainActivity> main;
    private VLListView list;

    @Before
    public void setUp() {
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        Types.SPersonBaseInfo info = new Types.SPersonBaseInfo();
        info.uid = PEER;
        info.nickname = "peer";
        PackHelper packed = new PackHelper();
        packed.writePackable(info);
        Core.onNativeEvent(EVENT_USER_BASE_INFO, packed.toByteArray());
        // The same bytes are held as the core's reply, so queries for user info also get the
        // peer's nickname.
        ShadowCore.hold(135, packed.toByteArray());
        Core.onNativeEvent(EVENT_LOGIN_SUCCEEDED, new byte[0]);

        // setup() runs the activity through create, start and resume. Clicking main_tab_msg shows
        // the messages page whose list the tests read.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.main_tab_msg).performClick();
        list = (VLListView) main.get().findViewById(R.id.vl_msg_list);
    }

    @After
    public void tearDown() {
        // Running the activity to destroy releases it before the next test builds its own.
        main.pause().stop().destroy();
    }

    /** Lays the page's list out and gives its row at index once it shows the text with a size, else fails. */
    private View rowWith(int index, int id, String text) throws InterruptedException {
        ListView rows = list.getListView();
        // Up to 500 rounds of 10 ms, about 5 s. Each round idles the main looper, lays the list
        // out at 720×1280 px and checks the row. That size is the qualifier's 360×640 dp at
        // xhdpi's factor of 2.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 720, 1280);
            // getChildAt counts laid-out rows from the top, so with no scrolling the index matches
            // the list position.
            View row = rows.getChildAt(index);
            TextView shown = row == null ? null : (TextView) row.findViewById(id);
            // The text view must be shown and have a size, so a row whose views are hidden or
            // unmeasured does not count.
            if (shown != null && shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0
                    && text.equals(shown.getText().toString())) {
                return row;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no row " + index + " showing " + text);
    }

    @Test
    public void aChatThatCameInIsListedAndOpensAndTheFriendButtonOpensTheFriends() throws Exception {
        ImEvents.receive(PEER, 77, "{\"type\":0,\"fake\":0,\"msg\":\"hi from peer\"}");

        // Index 1, because row 0 is the system row where the other test reads the friend-request
        // count. The title shows the nickname given in setUp.
        View chat = rowWith(1, R.id.tv_msg_content, "hi from peer");
        assertEquals("peer", ((TextView) chat.findViewById(R.id.tv_msg_sys_title)).getText().toString());
        chat.performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MsgChatActivity.class.getName(), opened.getComponent().getClassName());
        // The chat intent carries the peer as its "uid" long extra.
        assertEquals(PEER, opened.getLongExtra("uid", 0));

        // right_btn_area must start the friend list.
        main.get().findViewById(R.id.right_btn_area).performClick();
        assertEquals(MsgFriendListActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFriendRequestShowsUnderTheNewFriendsAndIsAgreed() throws Exception {
        Types.SFriendMessage request = new Types.SFriendMessage();
        request.uid = PEER;
        request.timestamp = 1;
        request.messageInfo = "let us be friends";
        // A pending request, so the new-friends page shows an agree button for it.
        request.messageStatus = Types.TFriendMessageStatus.EMessagePending;
        PackHelper packed = new PackHelper();
        packed.writePackable(request);
        Core.onNativeEvent(EVENT_FRIEND_REQUEST, packed.toByteArray());

        // The system row's count reads 1 once the request event is handled.
        rowWith(0, R.id.tv_msg_sys_friend_count, "1").findViewById(R.id.ll_new_friend).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(MsgNewFriendActivity.class.getName(), opened.getComponent().getClassName());

        MsgNewFriendActivity newFriends = Robolectric.buildActivity(MsgNewFriendActivity.class, opened).setup().get();
        // Pointing list at the new activity's list makes rowWith read that page.
        list = (VLListView) newFriends.findViewById(R.id.vl_msg_list);
        View row = rowWith(0, R.id.tv_new_friend_note, "let us be friends");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_new_friend_agree).getVisibility());
        row.findViewById(R.id.btn_new_friend_agree).performClick();
        // The agree click is recorded as a native call whose data starts with a sequence int, then
        // the uid.
        ShadowCore.Call agree = ShadowCore.lastCall(SET_FRIEND_VERIFY_STATUS);
        assertNotNull(agree);
        com.yy.wrapper.UnPackHelper sent = new com.yy.wrapper.UnPackHelper(ByteBuffer.wrap(agree.data));
        int sequence = sent.readInt();
        assertEquals(PEER, sent.readLong());

        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRelationResponseCode.kRelationRespOk.getValue());
        answer.writePackable(request);
        answer.writeLong(PEER);
        // The answer is routed by the call's sequence. It packs the ok code, the request and the
        // uid in that order.
        Core.onNativeEvent(sequence, SET_FRIEND_VERIFY_STATUS_ANSWER, answer.toByteArray());
        row = rowWith(0, R.id.tv_new_friend_note, "let us be friends");
        // After the ok answer the same row shows the go-to-chat button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_new_friend_go_to_chat).getVisibility());
    }
}

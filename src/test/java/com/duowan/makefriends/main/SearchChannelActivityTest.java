/*
 * Checks SearchChannelActivity's room search by id. An empty input only shows a toast. A numeric
 * id sends a room query through the native core, and a faked answer then shows the room's name.
 * Each test starts a fresh screen after clearing the recorded native calls.
 */
package com.duowan.makefriends.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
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
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchChannelActivityTest {

    /**
     * Dispatch id of the room query and of its answer; the test's answer must use the second with
     * the query's sequence number.
     */
    private static final int QUERY_ROOM_BY_VID = 347;
    private static final int ROOM_BY_VID_ANSWER = 91;

    private SearchChannelActivity screen;

    @Before
    public void setUp() {
        ShadowCore.reset();
        screen = Robolectric.buildActivity(SearchChannelActivity.class).setup().get();
    }

    /**
     * Returns the first recorded room query, or null when none was sent.
     */
    private ShadowCore.Call roomQuery() {
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == QUERY_ROOM_BY_VID) {
                return call;
            }
        }
        return null;
    }

    @Test
    public void anEmptyIdAsksForOneAndSearchesNothing() {
        screen.findViewById(R.id.main_search).performClick();

        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(screen.getString(R.string.main_search_error_input_empty), toast.getText().toString());
        // No query at all proves the empty input never reached the native side.
        assertEquals(null, roomQuery());
    }

    @Test
    public void anIdLooksTheRoomUpAndShowsWhatTheServerFound() {
        ((EditText) screen.findViewById(R.id.main_search_input)).setText("4321");
        screen.findViewById(R.id.main_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowCore.Call query = roomQuery();
        // The query's data holds the sequence number, then the id as a long, so "4321" is sent as
        // 4321L.
        UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(query.data));
        int sequence = in.readInt();
        assertEquals(4321L, in.readLong());

        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.roomId.vid = 4321;
        room.name = "night owls";
        PackHelper answer = new PackHelper();
        // The answer holds the result code first and then the room, in the order the screen reads
        // them.
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writePackable(room);
        Core.onNativeEvent(sequence, ROOM_BY_VID_ANSWER, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        TextView name = (TextView) screen.findViewById(R.id.mainSmallRoomSearchName);
        assertEquals("night owls", name.getText().toString());
        // The name must also be visible, not just set on a hidden view.
        assertTrue(name.isShown());
    }
}

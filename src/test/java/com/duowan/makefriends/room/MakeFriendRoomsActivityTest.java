/*
 * Checks that the dating room list asks the core for its first page on setup. It also checks that,
 * once an answer arrives, the loading view gives way to the list. The request on dispatch 335 is
 * read as a sequence followed by 0 and 20, and the answer is fed back on event 79 under that
 * sequence.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.main.widget.LoadingAnimator;
import com.duowan.makefriends.vl.VLListView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Collections;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class MakeFriendRoomsActivityTest {

    @Test
    public void asksTheFirstPageOfDatingRoomsAndShowsTheListWhenTheyCome() {
        ShadowCore.reset();
        MakeFriendRoomsActivity screen = Robolectric.buildActivity(MakeFriendRoomsActivity.class).setup().get();

        UnPackHelper request = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(335).data));
        int sequence = request.readInt();
        assertEquals(0, request.readInt());
        assertEquals(20, request.readInt());

        // One room with only its vid and name set. After the room list, the answer continues with
        // the ints 0 and 1 and then true, in this fixed order.
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.roomId.vid = 8001;
        room.name = "tea time";
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writeCollection(Collections.singletonList(room));
        answer.writeInt(0);
        answer.writeInt(1);
        answer.writeBoolean(true);
        Core.onNativeEvent(sequence, 79, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        // The LoadingAnimator must show the VLListView once the idle has let the answer reach the
        // screen.
        assertTrue(((LoadingAnimator) screen.findViewById(R.id.list_loading_animator)).getCurrentView() instanceof VLListView);
    }
}

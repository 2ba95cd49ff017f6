/*
 * Checks the room screen's join and leave line by feeding user-change events straight into
 * Core.onNativeEvent and idling the main looper. A leave must keep the line hidden. A join must
 * show the joiner's nickname, which the screen gets from a base-info answer held in ShadowCore
 * beforehand.
 */
package com.duowan.makefriends.room.voicepanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomJoinTest;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomInOutWidgetTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /**
     * Packs a guest's change with every nested object given a value and sends it as native event
     * 115; idling afterwards lets the posted UI update run before the caller asserts.
     */
    private static void userChange(long uid, boolean join) {
        Types.SSmallRoomUserChangeInfo change = new Types.SSmallRoomUserChangeInfo();
        change.role = Types.TRoomUserRole.ERoomUserRoleGuest;
        change.uid = uid;
        change.isJoin = join;
        change.grownInfo = new Types.SUserGrownInfo();
        change.grownInfo.uid = uid;
        change.grownInfo.levelUrl = "";
        change.grownInfo.priId = new ArrayList<>();
        change.nightStatusInfo = new Types.SUserNightStatusInfo();
        PackHelper event = new PackHelper();
        event.writePackable(change);
        Core.onNativeEvent(115, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aUserComingInIsToldOnTheRoomScreenAndOneLeavingIsNot() {
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        View line = room.findViewById(R.id.room_in_out_container);

        userChange(77, false);
        assertEquals(View.GONE, line.getVisibility());

        Types.SPersonBaseInfo star = new Types.SPersonBaseInfo();
        star.uid = 77;
        star.nickname = "Star";
        PackHelper starInfo = new PackHelper();
        starInfo.writePackable(star);
        // Held before the join event, so the nickname answer for uid 77 is already waiting when
        // the screen reacts to the join.
        ShadowCore.hold(135, starInfo.toByteArray());
        userChange(77, true);

        assertEquals(View.VISIBLE, line.getVisibility());
        assertEquals("Star", ((TextView) room.findViewById(R.id.room_in_out_msg_name)).getText().toString());
        assertEquals(room.getString(R.string.room_user_come_in),
                ((TextView) room.findViewById(R.id.room_in_out_msg_in_or_out)).getText().toString());
    }
}

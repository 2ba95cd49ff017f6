package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.makefriends.room.widget.ActionView;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RoomPersonCardDialogTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /**
     * The logged-in user in the room "Night talk" of Moon (42), with the guest 43, whose profile
     * (Star) the core sent.
     */
    private static RoomChatActivity openRoomAs(long myUid) {
        Core.onNativeEvent(4, new byte[0]);
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        PackHelper me = new PackHelper();
        me.writeInt((int) myUid);
        ShadowCore.hold(117, me.toByteArray());
        List<Types.SRoomParticipantInfo> members = new ArrayList<>();
        for (long uid : new long[]{42, 43}) {
            Types.SRoomParticipantInfo member = new Types.SRoomParticipantInfo();
            member.uid = uid;
            member.role = uid == 42 ? Types.TRoomUserRole.ERoomUserRoleMaster : Types.TRoomUserRole.ERoomUserRoleGuest;
            members.add(member);
        }
        PackHelper answer = new PackHelper();
        answer.writeCollection(members);
        ShadowCore.hold(191, answer.toByteArray());
        Types.SPersonBaseInfo star = new Types.SPersonBaseInfo();
        star.uid = 43;
        star.nickname = "Star";
        PackHelper profile = new PackHelper();
        profile.writePackable(star);
        Core.onNativeEvent(81, profile.toByteArray());
        return Robolectric.buildActivity(RoomChatActivity.class).setup().get();
    }

    private static RoomPersonCardDialog shownCard(RoomChatActivity room) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RoomPersonCardDialog) {
                return (RoomPersonCardDialog) fragment;
            }
        }
        return null;
    }

    private static void tapMember(RoomChatActivity room, int position) {
        ListView list = room.findViewById(R.id.room_member_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void tapAction(RoomPersonCardDialog card, int actionView, int text) {
        ActionView actions = card.getView().findViewById(actionView);
        String label = card.getString(text);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (label.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    @Test
    public void aTappedMemberShowsTheirCardAndFollowingThemIsAsked() {
        RoomChatActivity room = openRoomAs(50);
        tapMember(room, 1);
        RoomPersonCardDialog card = shownCard(room);

        assertEquals("Star", ((TextView) card.getView().findViewById(R.id.tv_room_person_card_name)).getText().toString());
        assertEquals(View.GONE, card.getView().findViewById(R.id.view_room_person_card_master_action).getVisibility());
        tapAction(card, R.id.view_room_person_card_normal_action, R.string.action_follow);
        UnPackHelper follow = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(2).data));
        assertEquals(43, follow.readInt());
    }

    @Test
    public void theOwnerKicksAMemberFromTheCardOnlyOnceConfirmed() {
        RoomChatActivity room = openRoomAs(42);
        tapMember(room, 1);
        RoomPersonCardDialog card = shownCard(room);

        tapAction(card, R.id.view_room_person_card_master_action, R.string.room_kick_out_room);
        assertNull(ShadowCore.lastCall(343));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.fw_message_box_right)).performClick();
        UnPackHelper kick = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(343).data));
        kick.readInt();
        assertEquals(Collections.singletonList(43L), kick.readLongList());
    }

    @Test
    public void theOwnersSeatShowsTheOwnerAndOpensTheOwnersCard() {
        RoomChatActivity room = openRoomAs(50);
        shadowOf(Looper.getMainLooper()).idle();
        View panel = room.findViewById(R.id.room_owner_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.room_engagement_owner_panel).getVisibility());
        assertEquals("Moon", ((TextView) panel.findViewById(R.id.owner_name)).getText().toString());

        panel.findViewById(R.id.owner_portrait).performClick();
        RoomPersonCardDialog card = shownCard(room);
        assertNotNull(card);
        assertEquals("Moon", ((TextView) card.getView().findViewById(R.id.tv_room_person_card_name)).getText().toString());
    }
}

/*
 * Shows the room member list of RoomChatActivity as the room owner and checks its rows against the
 * member answers. The list comes from a packed collection of SRoomParticipantInfo held for call
 * 191, so it must be held before the activity is built. A join announced as event 115 makes the
 * adapter reach the three members of the re-held answer. Each row's role tag and kick button are
 * then checked, and the kick button's click is read back from call 343.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/**
 * Runs under Robolectric, and ShadowCore is reset before each test so held answers and recorded
 * calls start empty.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMemberAdapterTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    private static Types.SRoomParticipantInfo member(long uid, Types.TRoomUserRole role) {
        Types.SRoomParticipantInfo info = new Types.SRoomParticipantInfo();
        info.uid = uid;
        info.role = role;
        return info;
    }

    /**
     * The members go out as a single packed collection under 191, in the order given, which
     * becomes the adapter's row order.
     */
    private static void holdMembers(Types.SRoomParticipantInfo... members) {
        PackHelper answer = new PackHelper();
        List<Types.SRoomParticipantInfo> list = new ArrayList<>();
        Collections.addAll(list, members);
        answer.writeCollection(list);
        ShadowCore.hold(191, answer.toByteArray());
    }

    private static View row(ListView list, int position) {
        // No view is passed for reuse, so each call builds a fresh row from the adapter's current
        // data.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theOwnerSeesTheMembersWithTheirRolesAndKicksOneOut() {
        // The room's owner is 42, and the uid held for 117 is also 42, so the user sees the member
        // list as the owner.
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        PackHelper me = new PackHelper();
        me.writeInt(42);
        ShadowCore.hold(117, me.toByteArray());
        holdMembers(member(42, Types.TRoomUserRole.ERoomUserRoleMaster), member(43, Types.TRoomUserRole.ERoomUserRoleGuest));
        RoomChatActivity room = Robolectric.buildActivity(RoomChatActivity.class).setup().get();
        ListView list = room.findViewById(R.id.room_member_list);
        // Two rows, one per member in the held answer.
        assertEquals(2, list.getAdapter().getCount());

        // someone joins: the native core tells the user list changed
        holdMembers(member(42, Types.TRoomUserRole.ERoomUserRoleMaster), member(43, Types.TRoomUserRole.ERoomUserRoleGuest),
                member(44, Types.TRoomUserRole.ERoomUserRoleAudit));
        Types.SSmallRoomUserChangeInfo change = new Types.SSmallRoomUserChangeInfo();
        change.uid = 44;
        change.isJoin = true;
        change.grownInfo = new Types.SUserGrownInfo();
        change.grownInfo.priId = new ArrayList<>();
        change.nightStatusInfo = new Types.SUserNightStatusInfo();
        PackHelper event = new PackHelper();
        event.writePackable(change);
        // Event 115 carries only the change record for 44; the third row is taken to come from the
        // list re-held just before.
        Core.onNativeEvent(115, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        // The count of 3 matches the re-held answer, so the list had to be refreshed after the
        // event.
        assertEquals(3, list.getAdapter().getCount());

        View owner = row(list, 0);
        assertEquals(room.getString(R.string.room_owner), ((TextView) owner.findViewById(R.id.txt_tag_1)).getText().toString());
        // The owner's own row has no kick button, while the audit-role newcomer at 301 has one.
        assertEquals(View.GONE, owner.findViewById(R.id.txt_kick_out).getVisibility());
        View seated = row(list, 1);
        // A guest-role member's second tag reads as seated.
        assertEquals(room.getString(R.string.room_seated), ((TextView) seated.findViewById(R.id.txt_tag_2)).getText().toString());
        View newcomer = row(list, 2);
        assertEquals(View.VISIBLE, newcomer.findViewById(R.id.txt_kick_out).getVisibility());

        newcomer.findViewById(R.id.txt_kick_out).performClick();
        // The kick call's data starts with an int that is skipped, followed by the list of kicked
        // uids, here only 44.
        UnPackHelper kick = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(343).data));
        kick.readInt();
        assertEquals(Collections.singletonList(44L), kick.readLongList());
    }
}

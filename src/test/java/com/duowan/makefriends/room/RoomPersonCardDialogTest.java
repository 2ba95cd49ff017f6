/*
 * Covers the RoomPersonCardDialog opened from a room's member list or owner panel, and the actions
 * it offers. openRoomAs holds the answers for the room (with seats and template when needed), the
 * user's uid, and the two members, owner 42 and guest 43. It sends the guest's profile as event 81
 * and only then builds RoomChatActivity. Helpers find shown fragments, tap member rows and tap
 * card actions by their label. The resulting follow, kick and gift calls are read back from
 * ShadowCore. The PK test also feeds game stages through SvcDispatcher and gifts as event 79,
 * checking that the card's charm counts only the running game.
 */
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

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.person.PersonModel;
import com.duowan.makefriends.room.dialog.RoomGiftDialog;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.google.protobuf.nano.MessageNano;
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

/**
 * Runs under Robolectric, so pending fragment work and posted UI steps need the main looper idled
 * before assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPersonCardDialogTest {

    @Before
    public void forgetTheCoresState() {
        // Clears held answers and recorded calls so lastCall asserts, such as the null at 469, see
        // only this test's calls.
        ShadowCore.reset();
    }

    /**
     * The logged-in user in the room "Night talk" of Moon (42), with the guest 43, whose profile
     * (Star) the core sent; the room runs the template, Star sits on the given mic seat, if any.
     */
    private static RoomChatActivity openRoomAs(long myUid, Types.TTemplateType template, Types.SRoomSeatInfo... seats) {
        // Event 4 is sent with an empty payload before any answer is held, the same first step as
        // RoomJoinTest.joinFrom.
        Core.onNativeEvent(4, new byte[0]);
        RoomJoinTest.holdRoom("Night talk", 7, 42, "Moon");
        // The plain holdRoom answer suffices for a normal room with no seats; otherwise a second
        // room answer is held under 189, this one with the seats and template but no name.
        if (seats.length > 0 || template != Types.TTemplateType.ETemplateTypeNormal) {
            Types.SRoomInfo seated = new Types.SRoomInfo();
            seated.roomId = RoomJoinTest.roomId(100, 200);
            seated.roomId.vid = 7;
            seated.ownerInfo = new Types.SRoomOwnerInfo();
            seated.ownerInfo.ownerUid = 42;
            // Arrays.asList wraps the varargs array, so an empty call still yields an empty seat
            // list rather than null.
            seated.seatInfos = java.util.Arrays.asList(seats);
            seated.templateType = template;
            PackHelper roomAnswer = new PackHelper();
            roomAnswer.writePackable(seated);
            ShadowCore.hold(189, roomAnswer.toByteArray());
        }
        PackHelper me = new PackHelper();
        me.writeInt((int) myUid);
        ShadowCore.hold(117, me.toByteArray());
        List<Types.SRoomParticipantInfo> members = new ArrayList<>();
        // Members are added in uid order, so row 0 is the owner 42 and row 1 is the guest 43,
        // which tapMember(room, 1) relies on.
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
        // The profile is delivered as an event, not held, so it must come before the activity is
        // built for the card to show Star.
        Core.onNativeEvent(81, profile.toByteArray());
        return Robolectric.buildActivity(RoomChatActivity.class).setup().get();
    }

    /** The core's gift catalogue: the rose (190001), 10 diamonds. */
    private static void holdRose() {
        Types.PropInfo rose = new Types.PropInfo();
        rose.propsId = 190001;
        rose.name = "Rose";
        rose.currencyAmount = 10;
        // The currency is stored as the enum's int value, since the field takes the raw number.
        rose.currencyType = Types.TCurrencyType.ECurrencyDiamond.getValue();
        rose.isVisible = true;
        // The chained assignment sets all six string fields to the same empty string.
        rose.staticIcon = rose.priority = rose.tips = rose.tag = rose.actionUrl = rose.bigActionUrl = "";
        rose.propLevelList = new ArrayList<>();
        PackHelper gifts = new PackHelper();
        gifts.writeCollection(Collections.singletonList(rose));
        // The rose is held twice: as a one-item collection under 159 and as a single packable
        // under 158.
        ShadowCore.hold(159, gifts.toByteArray());
        PackHelper one = new PackHelper();
        one.writePackable(rose);
        ShadowCore.hold(158, one.toByteArray());
    }

    private static <T> T shown(RoomChatActivity room, Class<T> type) {
        // Idles first so that pending fragment transactions are committed before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            // Only a fragment that is both of the type and still added counts, so a dismissed card
            // yields null, as asserted at 504.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RoomPersonCardDialog shownCard(RoomChatActivity room) {
        return shown(room, RoomPersonCardDialog.class);
    }

    private static void tapMember(RoomChatActivity room, int position) {
        ListView list = room.findViewById(R.id.room_member_list);
        // The row view is built fresh and passed with its position, so the list's item click
        // listener receives the member at that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    private static void tapAction(RoomPersonCardDialog card, int actionView, int text) {
        ActionView actions = card.getView().findViewById(actionView);
        String label = card.getString(text);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Actions are matched by their shown text against the string resource, not by view id,
            // so relabelling an action changes which one is tapped.
            if (label.equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                actions.getChildAt(i).performClick();
                return;
            }
        }
        // Fails the test with the missing label when no child of the ActionView matches.
        throw new AssertionError("no action " + label);
    }

    @Test
    public void aTappedMemberShowsTheirCardAndFollowingThemIsAsked() {
        RoomChatActivity room = openRoomAs(50, Types.TTemplateType.ETemplateTypeNormal);
        tapMember(room, 1);
        RoomPersonCardDialog card = shownCard(room);

        assertEquals("Star", ((TextView) card.getView().findViewById(R.id.tv_room_person_card_name)).getText().toString());
        // A user who is not the owner (50) gets no master action row on the card.
        assertEquals(View.GONE, card.getView().findViewById(R.id.view_room_person_card_master_action).getVisibility());
        tapAction(card, R.id.view_room_person_card_normal_action, R.string.action_follow);
        // The follow call's data begins with the followed uid as an int, here Star's 43.
        UnPackHelper follow = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(2).data));
        assertEquals(43, follow.readInt());
    }

    @Test
    public void theOwnerKicksAMemberFromTheCardOnlyOnceConfirmed() {
        // Opening as 42 makes the user the owner, so the card offers the master actions.
        RoomChatActivity room = openRoomAs(42, Types.TTemplateType.ETemplateTypeNormal);
        tapMember(room, 1);
        RoomPersonCardDialog card = shownCard(room);

        tapAction(card, R.id.view_room_person_card_master_action, R.string.room_kick_out_room);
        // Tapping kick only opens a confirmation dialog; no call 343 is made until its right
        // button is pressed.
        assertNull(ShadowCore.lastCall(343));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.fw_message_box_right)).performClick();
        UnPackHelper kick = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(343).data));
        kick.readInt();
        // After the confirmation the kick call carries a leading int and then the list holding
        // only 43.
        assertEquals(Collections.singletonList(43L), kick.readLongList());
    }

    @Test
    public void theOwnersSeatShowsTheOwnerAndOpensTheOwnersCard() {
        RoomChatActivity room = openRoomAs(50, Types.TTemplateType.ETemplateTypeNormal);
        // An extra idle lets the owner panel finish loading before its visibility and name are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View panel = room.findViewById(R.id.room_owner_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // With the normal template, the engagement owner panel stays hidden while the regular one
        // is shown.
        assertEquals(View.GONE, room.findViewById(R.id.room_engagement_owner_panel).getVisibility());
        assertEquals("Moon", ((TextView) panel.findViewById(R.id.owner_name)).getText().toString());

        // The owner's portrait opens the same card, filled with the owner's name from the 135
        // answer.
        panel.findViewById(R.id.owner_portrait).performClick();
        RoomPersonCardDialog card = shownCard(room);
        assertNotNull(card);
        assertEquals("Moon", ((TextView) card.getView().findViewById(R.id.tv_room_person_card_name)).getText().toString());
    }

    @Test
    public void theCardsGiftActionOpensTheGiftPanelThatGivesTheGiftToTheCardsUser() {
        Types.SRoomSeatInfo seat = new Types.SRoomSeatInfo();
        seat.userId = 43;
        seat.seatIndex = 2;
        seat.emotion = new Types.SRoomEmotion();
        // The emotion's result list is set to empty, so the seat is packed with no nulls inside
        // it.
        seat.emotion.resultIndexs = new ArrayList<>();
        // The gift catalogue is held before the room opens, so the gift panel has the rose to
        // offer.
        holdRose();
        RoomChatActivity room = openRoomAs(50, Types.TTemplateType.ETemplateTypeNormal, seat);

        tapMember(room, 1);
        tapAction(shownCard(room), R.id.view_room_person_card_normal_action, R.string.send_gift);
        RoomGiftDialog panel = shown(room, RoomGiftDialog.class);
        // Opening the gift panel dismissed the card.
        assertNull(shownCard(room));
        panel.getView().findViewById(R.id.tv_room_gift_send).performClick();

        // The send call's data holds two ints and two strings that are skipped, then the receiver
        // 43, the prop 190001 and the count 1.
        UnPackHelper sent = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(296).data));
        sent.readInt();
        sent.readInt();
        sent.readString();
        sent.readString();
        assertEquals(43, sent.readInt());
        assertEquals(190001, sent.readInt());
        assertEquals(1, sent.readInt());
    }

    private static void pkGameStage(long beginTime) {
        FtsPkProto.FtsPKTemplateProto status = new FtsPkProto.FtsPKTemplateProto();
        status.gameStatus = new FtsPkProto.GameStatus();
        status.gameStatus.stageInfo = new FtsPkProto.StageInfo();
        status.gameStatus.stageInfo.beginTime = beginTime;
        // The encoded status is handed to the service dispatcher as data for the PKROOM app id,
        // which is how the room learns the game stage.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.PKROOM.getAppId(), MessageNano.toByteArray(status));
    }

    /** Roses given to Star, as the core tells the room (Types.SSendGiftInfo.unmarshal). */
    private static void rosesToStar(int count) {
        // Fields are written in exactly the order Types.SSendGiftInfo.unmarshal reads them, so any
        // change to that order must be mirrored here.
        PackHelper event = new PackHelper();
        event.writeInt(1);
        event.writeInt(42);
        event.writeString("Moon");
        event.writeString("Star");
        event.writeBoolean(false);
        event.writeInt(190001);
        event.writeInt(count);
        event.writeInt(43);
        event.writeString("");
        // Delivered as event 79, so each call counts as one gift event in the room.
        Core.onNativeEvent(79, event.toByteArray());
    }

    @Test
    public void inAPkRoomAGuestsCardShowsTheGiftsOfTheRunningGameOnly() {
        holdRose();
        RoomChatActivity room = openRoomAs(50, Types.TTemplateType.ETemplateTypePk);
        pkGameStage(100);
        // 66 roses are given while the stage that began at 100 runs, then the stage that begins at
        // 200 replaces it.
        rosesToStar(66);
        pkGameStage(200);
        rosesToStar(3);

        tapMember(room, 1);
        TextView charm = shownCard(room).getView().findViewById(R.id.tv_room_person_card_charm);
        // Only the 3 roses of the running stage count: 3 × 10 diamonds gives a charm of 30, and
        // the earlier 66 are left out.
        assertEquals(room.getString(R.string.room_charm_thisgame, PersonModel.formatCharm(30)), charm.getText().toString());
    }
}

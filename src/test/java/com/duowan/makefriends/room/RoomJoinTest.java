/*
 * Drives the room-join flow through the app's navigation, with ShadowCore answering native calls
 * and Core.onNativeEvent playing native events. A join first shows the RoomLoadingDialog and
 * issues call 185, whose data starts with the packed SRoomId. The answers held for calls 189 and
 * 135 are then read once event 105 arrives, after which the dialog closes and a RoomChatActivity
 * intent is started. Other paths are covered too: a refusal arriving as event 111, a 20-second
 * timeout that issues call 184, and a locked room that re-sends 185 with a password. joinFrom and
 * holdRoom are shared with the other room tests, and each test starts from a reset ShadowCore.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.duowan.makefriends.MakeFriendsActivity;
import com.duowan.makefriends.common.provider.room.IRoomProvider;
import com.duowan.makefriends.common.provider.room.data.EnterRoomSource;
import com.duowan.makefriends.common.provider.room.data.OtherType;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

/**
 * Runs under Robolectric, so the main looper only advances when a test idles it, and every posted
 * step must be flushed with idle or idleFor before its effect is asserted.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinTest {

    /** A screen of the app that lists rooms (the room list, the history). */
    public static class ListScreen extends MakeFriendsActivity {
    }

    @Before
    public void forgetTheCoresState() {
        // Held answers and recorded calls from an earlier test would otherwise leak into this one;
        // lastCall returning null, as asserted at 155, depends on this reset.
        ShadowCore.reset();
    }

    /**
     * Only sid and ssid are set here; callers that need a small-room id assign vid afterwards on
     * the returned object, as holdRoom does with 7 and 8.
     */
    public static Types.SRoomId roomId(long sid, long ssid) {
        Types.SRoomId id = new Types.SRoomId();
        id.sid = sid;
        id.ssid = ssid;
        return id;
    }

    /** Plays the native core holding the room the user joined, and the owner's base info. */
    public static void holdRoom(String name, long vid, long ownerUid, String ownerNick) {
        // The room answer carries the fixed ids 100/200, so every room these tests join is the
        // same channel, whatever name or vid is passed.
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = roomId(100, 200);
        room.roomId.vid = vid;
        room.name = name;
        room.ownerInfo = new Types.SRoomOwnerInfo();
        room.ownerInfo.ownerUid = ownerUid;
        PackHelper roomAnswer = new PackHelper();
        roomAnswer.writePackable(room);
        // Held rather than sent, so it only matters once the app issues call 189; a later hold for
        // the same call, as in joinFrom, is what that flow relies on for the extra fields.
        ShadowCore.hold(189, roomAnswer.toByteArray());

        Types.SPersonBaseInfo owner = new Types.SPersonBaseInfo();
        owner.uid = ownerUid;
        owner.nickname = ownerNick;
        PackHelper ownerAnswer = new PackHelper();
        ownerAnswer.writePackable(owner);
        // The owner's base info is held separately under 135, keyed by the same ownerUid as the
        // room's ownerInfo, so the room screen's owner name (Moon at 142) comes from this answer.
        ShadowCore.hold(135, ownerAnswer.toByteArray());
    }

    /**
     * The user myUid, logged in, joins the room "Night talk" (vid 7) of Moon (42), running the
     * template, from a list screen of the app: the join answer comes in and the room screen opens.
     */
    static ActivityController<RoomChatActivity> joinFrom(MakeFriendsActivity list, long myUid, Types.TTemplateType template) {
        // Event 4 goes out with an empty payload before any uid or room answer is held.
        Core.onNativeEvent(4, new byte[0]);
        PackHelper me = new PackHelper();
        // The uid is packed as an int, so values beyond int range would be truncated; the uids
        // used (42, 50) fit.
        me.writeInt((int) myUid);
        ShadowCore.hold(117, me.toByteArray());
        Navigator.INSTANCE.toRoom(list, roomId(100, 200), "");
        // Idling here lets the join request and loading dialog go out before the room answers are
        // held, matching the order the real flow sees.
        shadowOf(Looper.getMainLooper()).idle();
        holdRoom("Night talk", 7, 42, "Moon");
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = roomId(100, 200);
        room.roomId.vid = 7;
        room.name = "Night talk";
        // userCount 5 and vid 7 reach the share link built in RoomScreenTest, as onlineUser=5 and
        // roomId=7.
        room.userCount = 5;
        room.ownerInfo = new Types.SRoomOwnerInfo();
        room.ownerInfo.ownerUid = 42;
        room.templateType = template;
        PackHelper roomAnswer = new PackHelper();
        roomAnswer.writePackable(room);
        ShadowCore.hold(189, roomAnswer.toByteArray());
        Types.SRoomTemplateInfo info = new Types.SRoomTemplateInfo();
        info.templateType = template;
        PackHelper templateAnswer = new PackHelper();
        templateAnswer.writePackable(info);
        // The template answer under 220 repeats the same template as the room info, so the room
        // screen's tools match either source.
        ShadowCore.hold(220, templateAnswer.toByteArray());
        // Event 105 with an empty payload completes the join; the app then reads the held
        // 189/135/220 answers, so all holds must precede it.
        Core.onNativeEvent(105, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity pops the intent from the list screen's queue, so a later call on
        // the same screen sees only newer starts.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity so callers can drive its lifecycle
        // further; setup() has already created, started and resumed it.
        return Robolectric.buildActivity(RoomChatActivity.class, intent).setup();
    }

    /**
     * Builds the room screen from the exact intent the list started, so its extras, such as the
     * small-room id, are what the activity reads.
     */
    static RoomChatActivity openJoinedRoom(MakeFriendsActivity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RoomChatActivity.class, intent).setup().get();
    }

    @Test
    public void joiningARoomShowsProgressThenOpensTheRoomWithItsNameAndOwner() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();

        // the room list opens a room through the room module's API
        Transfer.getImpl(IRoomProvider.class).enterRoom(list, 100, 200, "", EnterRoomSource.SOURCE_0, OtherType.SOURCE_0);
        // Idling flushes the navigation so the join call and the loading dialog exist before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The join call's data begins with the packed SRoomId, read back to confirm sid 100 and
        // ssid 200 were asked for.
        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(185).data));
        Types.SRoomId asked = join.readPackable(Types.SRoomId.class);
        assertEquals(100, asked.sid);
        assertEquals(200, asked.ssid);
        Fragment loading = list.getSupportFragmentManager().findFragmentByTag("RoomLoadingDialog");
        // The dialog reference is kept so the same instance can be checked again after the answer,
        // at 139.
        assertTrue(loading.isAdded());

        holdRoom("Night talk", 7, 42, "Moon");
        Core.onNativeEvent(105, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.isAdded());
        RoomChatActivity room = openJoinedRoom(list);
        assertEquals("Night talk", ((TextView) room.findViewById(R.id.room_title)).getText().toString());
        assertEquals("Moon", ((TextView) room.findViewById(R.id.room_owner_name)).getText().toString());
        // smallRoomId comes from the vid 7 held by holdRoom, not from the ids the list asked with.
        assertEquals(7, room.smallRoomId);
    }

    @Test
    public void aJoinWithoutAnswerGivesUpAfterTwentySeconds() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        Navigator.INSTANCE.toRoom(list, roomId(100, 200), "");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment loading = list.getSupportFragmentManager().findFragmentByTag("RoomLoadingDialog");

        // At 19 s of simulated time the dialog is still up and call 184 has not been made; two
        // more seconds, 21 in all, cross the 20-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(19, TimeUnit.SECONDS);
        assertTrue(loading.isAdded());
        assertNull(ShadowCore.lastCall(184));

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(loading.isAdded());
        assertNotNull("the half-made join is quit", ShadowCore.lastCall(184));
        // Nothing was started on the list screen, so a timed-out join never opens the room screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aRefusedJoinClosesTheProgressAndStaysOnTheList() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        Navigator.INSTANCE.toRoom(list, roomId(100, 200), "");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment loading = list.getSupportFragmentManager().findFragmentByTag("RoomLoadingDialog");

        Types.SJoinRoomFailReason reason = new Types.SJoinRoomFailReason();
        // The refusal travels as event 111 with a packed SJoinRoomFailReason; a roomCode of
        // kRoomResultTypeRoomStatIllegal closes the dialog without retrying.
        reason.roomCode = Types.TRoomResultType.kRoomResultTypeRoomStatIllegal;
        PackHelper event = new PackHelper();
        event.writePackable(reason);
        Core.onNativeEvent(111, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(loading.isAdded());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aLockedRoomAsksItsPasswordAndJoinsWithIt() {
        ListScreen list = Robolectric.buildActivity(ListScreen.class).setup().get();
        Navigator.INSTANCE.toRoom(list, roomId(100, 200), "");
        shadowOf(Looper.getMainLooper()).idle();

        Types.SJoinRoomFailReason reason = new Types.SJoinRoomFailReason();
        // kRoomResultTypeRoomLocked on the same event instead opens a RoomPasswordDialog, reached
        // through its static getCurrent.
        reason.roomCode = Types.TRoomResultType.kRoomResultTypeRoomLocked;
        PackHelper event = new PackHelper();
        event.writePackable(reason);
        Core.onNativeEvent(111, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        com.duowan.makefriends.room.password.RoomPasswordDialog password =
                com.duowan.makefriends.room.password.RoomPasswordDialog.getCurrent();
        assertNotNull(password);
        ((TextView) password.getView().findViewById(R.id.room_password_input)).setText("1234");
        password.getView().findViewById(R.id.room_password_confirm).performClick();
        // Confirming re-issues the join, so call 185 is read again after idling.
        shadowOf(Looper.getMainLooper()).idle();

        UnPackHelper join = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(185).data));
        // The SRoomId is skipped to reach the password string, which follows it in the join data.
        join.readPackable(Types.SRoomId.class);
        assertEquals("1234", join.readString());

        holdRoom("Locked", 8, 43, "Star");
        Core.onNativeEvent(105, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Once event 105 completes the join, getCurrent returns null, so the password dialog no
        // longer counts as current.
        assertNull(com.duowan.makefriends.room.password.RoomPasswordDialog.getCurrent());
        openJoinedRoom(list);
    }
}

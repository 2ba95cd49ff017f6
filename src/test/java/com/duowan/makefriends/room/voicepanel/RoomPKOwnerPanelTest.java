/*
 * Tests the owner panel of a PK room. The activity opens on held core answers that describe a PK
 * template room. Round stages then arrive as native template events, and scores arrive as PK room
 * service data pushed through SvcDispatcher. Assertions read panel texts and visibility and step
 * the countdown with main-looper time. The fixed screen qualifier gives every view a real size, so
 * the layout checks in shownWhole compare actual pixels.
 */
package com.duowan.makefriends.room.voicepanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsPkProto;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.pk.PkGameRankingDialog;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RoomPKOwnerPanelTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    /** The PK room of Moon (42) with the guest Star (43). */
    private static RoomChatActivity openPkRoom() {
        // Room info with vid 7, the PK template and owner uid 42 is held for core query 189, and
        // the two-member list for 191; both are held before setup, when the screen is built.
        Types.SRoomInfo room = new Types.SRoomInfo();
        room.roomId = new Types.SRoomId();
        room.roomId.vid = 7;
        room.name = "PK night";
        room.templateType = Types.TTemplateType.ETemplateTypePk;
        room.ownerInfo = new Types.SRoomOwnerInfo();
        room.ownerInfo.ownerUid = 42;
        PackHelper roomAnswer = new PackHelper();
        roomAnswer.writePackable(room);
        ShadowCore.hold(189, roomAnswer.toByteArray());
        List<Types.SRoomParticipantInfo> members = new ArrayList<>();
        for (long uid : new long[]{42, 43}) {
            Types.SRoomParticipantInfo member = new Types.SRoomParticipantInfo();
            member.uid = uid;
            members.add(member);
        }
        PackHelper membersAnswer = new PackHelper();
        membersAnswer.writeCollection(members);
        ShadowCore.hold(191, membersAnswer.toByteArray());
        return Robolectric.buildActivity(RoomChatActivity.class).setup().get();
    }

    /** The core tells the PK round's stage (the template's action) and its seconds left. */
    private static void tellRound(Types.TActionInfo stage, long secondsLeft) {
        // Only the stage and the remaining seconds vary between calls; the template type is always
        // PK here.
        Types.SRoomTemplateInfo info = new Types.SRoomTemplateInfo();
        info.templateType = Types.TTemplateType.ETemplateTypePk;
        info.actionInfo = stage;
        info.remainTime = secondsLeft;
        PackHelper event = new PackHelper();
        event.writePackable(info);
        Core.onNativeEvent(124, event.toByteArray());
    }

    private static void tellScore(long left, long right) {
        // Scores travel the service path keyed by the PK room app id as nano protobuf bytes; the
        // stage's begin time is 1000 in every call.
        FtsPkProto.FtsPKTemplateProto status = new FtsPkProto.FtsPKTemplateProto();
        status.gameStatus = new FtsPkProto.GameStatus();
        status.gameStatus.leftScore = left;
        status.gameStatus.rightScore = right;
        status.gameStatus.stageInfo = new FtsPkProto.StageInfo();
        status.gameStatus.stageInfo.beginTime = 1000;
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.PKROOM.getAppId(), MessageNano.toByteArray(status));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view is shown whole on the screen, with a size. */
    private static boolean shownWhole(View view) {
        Rect shown = new Rect();
        // A view passes only if it is shown, has a width, and its on-screen visible rect is as
        // tall as the view, so a view cut off at the top or bottom fails; only the vertical extent
        // is compared.
        return view.isShown() && view.getWidth() > 0 && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    @Test
    public void aPkRoomShowsThePkPanelWithTheScoresAndTheRoundsCountdown() {
        RoomChatActivity room = openPkRoom();
        View panel = room.findViewById(R.id.room_pk_owner_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.room_owner_panel).getVisibility());
        // Before any round the game info is hidden but keeps its space, INVISIBLE rather than
        // GONE.
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.gameInfoContainer).getVisibility());

        tellRound(Types.TActionInfo.EActionInfoStart, 60);
        tellScore(30, 70);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.gameInfoContainer).getVisibility());
        assertEquals("30", text(panel, R.id.left_pk_score));
        assertEquals("70", text(panel, R.id.right_pk_score));
        // The bar expects 30: left 30 out of a total of 100, so the raw score and its share agree
        // here.
        assertEquals(30, ((ProgressBar) panel.findViewById(R.id.progress_yellow)).getProgress());
        assertEquals("倒计时：60s", text(panel, R.id.tvCountDownView));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownWhole(panel.findViewById(R.id.left_pk_score)) && shownWhole(panel.findViewById(R.id.tvCountDownView)));
        // One second of looper time moves the countdown text from 60 to 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("倒计时：59s", text(panel, R.id.tvCountDownView));

        tellRound(Types.TActionInfo.EActionInfoPublic, 10);
        // The public stage switches to the other countdown label, now showing the new 10 seconds.
        assertEquals("惩罚倒计时：10s", text(panel, R.id.tvCountDownView));
        tellRound(Types.TActionInfo.EActionInfoNotStartOrEnd, 0);
        // The not-started-or-ended stage hides the game info again and removes the ranking entry
        // point entirely.
        assertEquals(View.INVISIBLE, panel.findViewById(R.id.gameInfoContainer).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.iv_ranking_door).getVisibility());
    }

    @Test
    public void theRankingListsTheUsersByTheGiftsTheyReceivedInTheGame() {
        Types.PropInfo gift = new Types.PropInfo();
        gift.propsId = 190001;
        gift.name = "Rose";
        gift.currencyAmount = 10;
        gift.currencyType = Types.TCurrencyType.ECurrencyDiamond.getValue();
        gift.isVisible = true;
        gift.staticIcon = "";
        gift.priority = "";
        gift.tips = "";
        gift.tag = "";
        gift.actionUrl = "";
        gift.bigActionUrl = "";
        gift.propLevelList = new ArrayList<>();
        PackHelper giftAnswer = new PackHelper();
        giftAnswer.writePackable(gift);
        // Gift 190001 is held for core query 158 before the room opens, so its name and amount of
        // 10 are available when the gift event arrives.
        ShadowCore.hold(158, giftAnswer.toByteArray());
        RoomChatActivity room = openPkRoom();
        tellRound(Types.TActionInfo.EActionInfoStart, 60);
        tellScore(0, 0);
        // Moon gives Star 3 roses
        PackHelper given = new PackHelper();
        // Besides the two names, the fields carry sender uid 42, the held gift id 190001, a count
        // of 3 and receiver uid 43.
        given.writeInt(1);
        given.writeInt(42);
        given.writeString("Moon");
        given.writeString("Star");
        given.writeBoolean(false);
        given.writeInt(190001);
        given.writeInt(3);
        given.writeInt(43);
        given.writeString("");
        Core.onNativeEvent(79, given.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
        // the gift's banner shows over the room: the members, the board and the chat keep their places
        assertTrue(shownWhole(room.findViewById(R.id.gift_banner)));
        assertTrue(shownWhole(((ListView) room.findViewById(R.id.room_member_list)).getChildAt(0)));
        assertTrue(shownWhole(room.findViewById(R.id.contribution_all_board_tittle)) && shownWhole(room.findViewById(R.id.label_img)));
        assertTrue(shownWhole(room.findViewById(R.id.room_chat_container)));

        room.findViewById(R.id.iv_ranking_door).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Scans every fragment and keeps the last PkGameRankingDialog, because the dialog is found
        // by its type.
        PkGameRankingDialog ranking = null;
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PkGameRankingDialog) {
                ranking = (PkGameRankingDialog) fragment;
            }
        }
        ListView list = ranking.getView().findViewById(R.id.lv_pk_ranking);
        // Only the receiver is ranked, at rank 1; the expected 30 equals the 3 gifts times the
        // held amount of 10.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(row, R.id.tv_line));
        assertEquals("30", text(row, R.id.tv_ranking_value));
    }
}

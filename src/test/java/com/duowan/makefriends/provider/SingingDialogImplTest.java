/*
 * Checks the singing room's title bar and seat panel inside SingingStubActivity after a full join.
 * setUp resets the core shadow, parks MY_UID under 117, starts the app context and the service
 * dispatcher, joins the room and answers the game server's join request, and only then builds the
 * activity. Each test taps a view, drains the main looper so posted fragment transactions and
 * dialogs run, and then reads what appeared. That is the rules dialog, the exit dialog whose
 * buttons decide whether the room is left, the person card of a seat with its nickname, or the
 * report sent from that card.
 */
package com.duowan.makefriends.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.makefriends.common.SelectDialog;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.XhSingerGame;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.dialog.RulesDialog;
import com.duowan.makefriends.dialog.SingingExitDialog;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.room.dialog.SingleRoomPersonCardDialog;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.singingstub.SingingStubActivity;
import com.duowan.makefriends.singroom.R;
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.xunhuanroom.protoqueue.XhReportProtoQueue;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class SingingDialogImplTest {

    private static final long MY_UID = 1001;
    private static final long OTHER_UID = 2002;
    /**
     * Event id passed to Core.onNativeEvent to deliver a packed SPersonBaseInfo, raised by hand in
     * the card test.
     */
    private static final int USER_BASE_INFO_FETCHED = 81;

    private FragmentActivity room;

    @Before
    public void setUp() throws Exception {
        // Clears calls and held values left by earlier tests before new ones are parked.
        ShadowCore.reset();
        PackHelper uid = new PackHelper();
        uid.writeInt((int) MY_UID);
        // The packed MY_UID is held before anything starts, so any read under 117 during the join
        // already gets it.
        ShadowCore.hold(117, uid.toByteArray());
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
        // Joining comes before building the activity, so the screen starts inside a room that is
        // already joined.
        joinSingingRoom();
        room = Robolectric.buildActivity(SingingStubActivity.class).setup().get();
        // the title bar takes no tap within 600 ms of the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The match's room is joined: the channel joined, and the game server answered the join. */
    private void joinSingingRoom() throws Exception {
        IJoinAndLeaveRoom join = Transfer.getHub(IJoinAndLeaveRoom.class);
        join.joinRoom(1, 2, "match-1", Arrays.asList(MY_UID, OTHER_UID));
        // The channel context is read from the leave-room context and passed back in the
        // join-success callback, tying the callback to this join.
        long context = join.getLeaveRoomContext().getMChannelContext();
        Transfer.getObserver(ChannelCallbacks.JoinChannelSuccess.class).onJoinChannelSuccess(context, 1, 2, 2);
        XhSingerGame.XhSingerGameProto request = null;
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        // SvcChannel records every sent frame. The loop keeps the singer-game frame with uri 1001,
        // whose seq id the reply must carry.
        for (SvcChannel.Sent s : sent) {
            if (s.appId == SvcApp.XhSingerGameAppId.getAppId()) {
                XhSingerGame.XhSingerGameProto proto = XhSingerGame.XhSingerGameProto.parseFrom(s.data);
                if (proto.uri == 1001) {
                    request = proto;
                }
            }
        }
        assertNotNull("join game request sent", request);
        XhSingerGame.XhSingerGameProto answer = new XhSingerGame.XhSingerGameProto();
        answer.uri = 1002;
        answer.header = new FtsCommon.PHeader();
        // The reply copies the request's seq id so it pairs with that pending request.
        answer.header.setSeqId(request.header.getSeqId());
        answer.header.result = new FtsCommon.PResult();
        answer.joinRes = new XhSingerGame.SingerJoinRes();
        // The reply enters through the same receive path as server data. The drain that follows
        // lets its main-thread handling finish before setUp returns.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.XhSingerGameAppId.getAppId(), MessageNano.toByteArray(answer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment title() {
        return room.getSupportFragmentManager().findFragmentById(R.id.singing_title);
    }

    /**
     * Looks only among the host's child fragments and returns the first of the given type, or
     * null. Dialogs opened from the title bar are found here.
     */
    private <T extends Fragment> T shownIn(Fragment host, Class<T> type) {
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void theRulesButtonOpensTheRulesDialog() {
        title().getView().findViewById(R.id.singing_title_rules).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shownIn(title(), RulesDialog.class));
    }

    /** Taps the title's exit button and answers the exit dialog with the given button. */
    private void answerExit(int button) {
        title().getView().findViewById(R.id.singing_title_exit).performClick();
        // The first drain attaches the exit dialog before its button is looked up. The second lets
        // the chosen answer take effect.
        shadowOf(Looper.getMainLooper()).idle();
        shownIn(title(), SingingExitDialog.class).getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmingTheExitDialogLeavesTheRoomAndClosesItsScreenDecliningKeepsThem() {
        IJoinAndLeaveRoom join = Transfer.getHub(IJoinAndLeaveRoom.class);
        // Cancelling must keep the channel context set (not -1) and leave the activity running.
        answerExit(com.duowan.makefriends.R.id.fw_exit_cancel);
        assertNotEquals(-1L, join.getLeaveRoomContext().getMChannelContext());
        assertFalse(room.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));    // no second tap within 600 ms
        answerExit(com.duowan.makefriends.R.id.fw_exit_confirm);
        // Confirming resets the channel context to -1 and finishes the activity.
        assertEquals(-1L, join.getLeaveRoomContext().getMChannelContext());
        assertTrue(room.isFinishing());
    }

    /** Taps the second seat (the other singer's) and returns the card shown. */
    private SingleRoomPersonCardDialog tapOtherSeat() {
        Fragment seats = room.getSupportFragmentManager().findFragmentById(R.id.singing_seat);
        seats.getView().findViewById(R.id.seat_view_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The card is searched among the activity's own fragments, not the seat fragment's
        // children.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof SingleRoomPersonCardDialog) {
                return (SingleRoomPersonCardDialog) f;
            }
        }
        return null;
    }

    @Test
    public void tappingASeatOpensTheCardOfItsUserWithTheNickname() {
        SingleRoomPersonCardDialog card = tapOtherSeat();
        assertNotNull("card shown", card);
        // The card opens for the seat's user before any profile arrives. The name is filled in
        // only when the event below is delivered and the looper drained.
        assertEquals(OTHER_UID, card.uid);

        // the user's profile, as the core answers it
        Types.SPersonBaseInfo info = new Types.SPersonBaseInfo();
        info.uid = OTHER_UID;
        info.nickname = "Singer";
        PackHelper event = new PackHelper();
        event.writePackable(info);
        Core.onNativeEvent(USER_BASE_INFO_FETCHED, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Singer", ((TextView) card.getView().findViewById(com.duowan.xunhuan.R.id.room_person_name)).getText().toString());
    }

    @Test
    public void aReasonPickedOnTheCardReportsItsUserWithTheReasonsType() {
        SingleRoomPersonCardDialog card = tapOtherSeat();
        card.getView().findViewById(com.duowan.xunhuan.R.id.room_person_report).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The report tap opens a SelectDialog of reasons, taken here as the latest dialog shown.
        SelectDialog reasons = (SelectDialog) ShadowDialog.getLatestDialog();
        ViewGroup items = reasons.findViewById(com.duowan.xunhuan.R.id.select_dialog_container);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView text = items.getChildAt(i).findViewById(com.duowan.xunhuan.R.id.select_dialog_item_text);
            // Only an item with a measured, nonzero size and exactly matching text is clicked, so
            // hidden or unlaid entries are skipped.
            if (text != null && text.getWidth() > 0 && text.getHeight() > 0 && "声音违规".contentEquals(text.getText())) {
                items.getChildAt(i).performClick();
            }
        }

        List<XhReportProtoQueue.Report> sent = XhReportProtoQueue.getInstance().getSentReports();
        // Only the newest sent report is checked: it must name OTHER_UID and carry 999 as the
        // reason of the picked item.
        XhReportProtoQueue.Report report = sent.get(sent.size() - 1);
        assertEquals(OTHER_UID, report.uid);
        assertEquals(999, report.reason);
    }
}

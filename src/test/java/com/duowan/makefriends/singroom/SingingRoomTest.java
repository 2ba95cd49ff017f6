/*
 * Robolectric tests that drive the singing room from the match search to the end of a round,
 * checking both what the user sees and what goes out to the services. setUp gives the core the
 * user's uid and a logged-in event. openRoom then feeds in the match service's join answer and its
 * match notice, a channel join event, and the game service's join answer. Finally it builds the
 * room from the intent the match screen started. Replies enter through SvcDispatcher's
 * onReceiveData2, and requests are read back from SvcChannel's sent list. leaveTheRoom tears down
 * any room a test left open.
 */
package com.duowan.makefriends.singroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratevik.base.Marshallable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.XhSingerGame;
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.singingstub.SingingMatchActivity;
import com.duowan.makefriends.singingstub.SingingStubActivity;
import com.duowan.makefriends.singroom.api.IJoinAndLeaveRoom;
import com.duowan.makefriends.singroom.api.ISingMatch;
import com.duowan.makefriends.singroom.statefragments.CountDownFragment;
import com.duowan.makefriends.singroom.statefragments.SingingSongFragment;
import com.duowan.makefriends.singroom.statefragments.SongComputeResultFragment;
import com.duowan.makefriends.singroom.statefragments.SongLyricFragment;
import com.duowan.makefriends.singroom.statefragments.SongWinOpportunityFragment;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SingingRoomTest {

    /**
     * The signed-in user's uid, which setUp packs into the core. OTHER_UID is the second player
     * named in the match notice.
     */
    private static final long MY_UID = 1001;
    private static final long OTHER_UID = 2002;
    /**
     * App ids used both to route received replies and to pick sent messages out of the channel's
     * list.
     */
    private static final int MATCH = SvcApp.XhSingerMatchAppId.getAppId();
    private static final int GAME = SvcApp.XhSingerGameAppId.getAppId();

    /**
     * Set by openRoom. It stays null when no room was built, and leaveTheRoom then has nothing to
     * destroy.
     */
    private ActivityController<SingingStubActivity> room;

    @Before
    public void setUp() {
        // The core is reset first so held values from an earlier test never leak in. The uid is
        // then packed as an int, and the cast keeps only the low 32 bits, which is exact for 1001.
        ShadowCore.reset();
        PackHelper uid = new PackHelper();
        uid.writeInt((int) MY_UID);
        ShadowCore.hold(117, uid.toByteArray());
        // AppContext must be initialised before SvcDispatcher.init, so the dispatcher and the hubs
        // it reaches have an application context.
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
        Core.onNativeEvent(4, new byte[0]);   // logged in: the voice channel joins with the room
        // the screens' animations run on and on: frames come when the clock reaches them
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void leaveTheRoom() {
        // A test that has already destroyed the room sets the field to null, so the room is never
        // destroyed twice.
        if (room != null) {
            room.pause().stop().destroy();
            settle();
        }
    }

    /** Lets the main thread run on for 100 ms, frame after frame. */
    private static void settle() {
        // Ten 10 ms steps rather than one 100 ms jump, so each paused choreographer frame and each
        // posted task runs in its own step.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** The last message of the type sent to the service with this uri, or null. */
    private static <T extends MessageNano> T sent(int appId, Class<T> type, int uri) throws Exception {
        // Walks the sent list newest first, so a request sent twice yields its latest copy.
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            // Only messages of the wanted app id are decoded. Any other message gives null and is
            // skipped. newInstance needs the nano type's public no-argument constructor.
            T proto = sent.get(i).appId == appId ? MessageNano.mergeFrom(type.newInstance(), sent.get(i).data) : null;
            // The uri is read through reflection because MessageNano has no common uri accessor.
            // Each proto type exposes it as a public int field.
            if (proto != null && type.getField("uri").getInt(proto) == uri) {
                return proto;
            }
        }
        return null;
    }

    private static XhSingerGame.XhSingerGameProto sentGame(int uri) throws Exception {
        return sent(GAME, XhSingerGame.XhSingerGameProto.class, uri);
    }

    /**
     * A reply header that echoes the request's seqId, so the reply is paired with the request that
     * caused it. It carries a fresh PResult with default fields.
     */
    private static FtsCommon.PHeader answering(long seqId) {
        FtsCommon.PHeader header = new FtsCommon.PHeader();
        header.setSeqId(seqId);
        header.result = new FtsCommon.PResult();
        return header;
    }

    private static void receive(int appId, MessageNano proto) {
        // settle runs afterwards because the handlers post their work to the main thread.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(appId, MessageNano.toByteArray(proto));
        settle();
    }

    /** A round notice of the game service, with its state. */
    private static void notice(int uri, XhSingerGame.XhSingerGameProto proto) {
        // Notices answer no request, so they get a header without a seqId.
        proto.uri = uri;
        proto.header = new FtsCommon.PHeader();
        receive(GAME, proto);
    }

    /** The match is joined and found, the channel joined and the game joined: the room opens. */
    private View openRoom() throws Exception {
        // startMatch sends the match join request with uri 1001. The answer below copies that
        // request's seqId and uses uri 1002.
        Transfer.getHub(ISingMatch.class).startMatch();
        XhSingerMatch.XhSingerMatchProto joined = new XhSingerMatch.XhSingerMatchProto();
        joined.uri = 1002;
        joined.header = answering(sent(MATCH, XhSingerMatch.XhSingerMatchProto.class, 1001).header.getSeqId());
        joined.joinRes = new XhSingerMatch.JoinRes();
        // Code 1 is the same join code that SingMatchTest shows leading to the Matching status and
        // the match screen.
        joined.joinRes.setCode(1);
        receive(MATCH, joined);
        Intent matchScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The match screen is built and set up so that the game join answer can later finish it
        // and start the room from it.
        ActivityController<SingingMatchActivity> match = Robolectric.buildActivity(SingingMatchActivity.class, matchScreen).setup();

        XhSingerMatch.XhSingerMatchProto found = new XhSingerMatch.XhSingerMatchProto();
        found.uri = 2001;
        found.header = new FtsCommon.PHeader();
        found.matchedNotify = new XhSingerMatch.MatchedNotify();
        found.matchedNotify.matchInfo = new XhSingerMatch.MatchInfo().setMatchId(77).setExtend("match-1");
        found.matchedNotify.matchInfo.uids = new long[]{MY_UID, OTHER_UID};
        receive(MATCH, found);

        Marshallable channelJoined = new Marshallable();
        // The event's fields are pushed in the exact order the reader expects. It opens with the
        // room code's own channel context, written as a string.
        channelJoined.pushString16(String.valueOf(Transfer.getHub(IJoinAndLeaveRoom.class).getLeaveRoomContext().getMChannelContext()));
        channelJoined.pushString16("");
        channelJoined.pushInt(200);
        channelJoined.pushInt(100);
        channelJoined.pushBool(true);     // joined, no error
        channelJoined.pushInt(0);
        channelJoined.pushInt(77);        // top channel, asid, sub-channel: the match's channel
        channelJoined.pushInt(77);
        channelJoined.pushInt(77);
        channelJoined.pushString16("");
        // After the channel join, the room code sends the game join with uri 1001. settle lets
        // that send happen before it is looked up.
        YYSdk.deliverEvent(1, SessEvent.evtType.EVENT_JOIN_RES, channelJoined.marshall());
        settle();

        XhSingerGame.XhSingerGameProto joinGame = sentGame(1001);
        assertEquals("match-1", joinGame.joinReq.getMatchId());
        XhSingerGame.XhSingerGameProto gameJoined = new XhSingerGame.XhSingerGameProto();
        gameJoined.uri = 1002;
        gameJoined.header = answering(joinGame.header.getSeqId());
        gameJoined.setGameId("game-1");
        // The payload and a 3000 ms countdown are what the room is opened with.
        gameJoined.joinRes = new XhSingerGame.SingerJoinRes().setPayload("token").setCountDown(3000);
        receive(GAME, gameJoined);

        // The game join answer finishes the match screen. The room's intent is therefore taken
        // from the match activity, not from the application.
        assertTrue(match.get().isFinishing());
        Intent singingRoom = shadowOf(match.get()).getNextStartedActivity();
        // The match screen is destroyed before the room is built, so only one screen is live.
        match.pause().stop().destroy();
        room = Robolectric.buildActivity(SingingStubActivity.class, singingRoom).setup();
        settle();
        return room.get().getWindow().getDecorView();
    }

    private static View shown(View view) {
        // A view passes only if it is shown, laid out with a non-zero size and at least partly on
        // screen. A hidden or clipped view fails the test.
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        return view;
    }

    private static String shownText(View screen, int id) {
        return ((TextView) shown(screen.findViewById(id))).getText().toString();
    }

    private Fragment in(int containerId) {
        // Returns whatever fragment now fills the container, or null when it is empty.
        return room.get().getSupportFragmentManager().findFragmentById(containerId);
    }

    @Test
    public void theMatchFoundOpensTheRoomWithItsTitleSeatsAndChat() throws Exception {
        View screen = openRoom();

        assertEquals("退出", shownText(screen, R.id.singing_title_exit));
        assertEquals("规则", shownText(screen, R.id.singing_title_rules));
        for (int seat : new int[]{R.id.seat_view_0, R.id.seat_view_1, R.id.seat_view_5}) {
            shown(screen.findViewById(seat).findViewById(R.id.seat_portrait_view));
        }
        View chat = shown(screen.findViewById(R.id.chat_rv));
        // The first chat row is the room's welcome message.
        assertTrue(shownText(((android.view.ViewGroup) chat).getChildAt(0), R.id.message_tv).startsWith("欢迎来到寻欢唱歌接龙玩法"));
    }

    @Test
    public void roundNoticesMoveTheRoomThroughItsStates() throws Exception {
        View screen = openRoom();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));    // the countdown starts 300 ms after the join
        settle();
        assertTrue(in(R.id.singing_state) instanceof CountDownFragment);
        shown(screen.findViewById(R.id.tvCountDown));

        XhSingerGame.XhSingerGameProto demo = new XhSingerGame.XhSingerGameProto();
        demo.accompanimentNotify = new XhSingerGame.SingerAccompanimentNotify().setState(SingingState.DEMO.ordinal())
                .setIndex(0).setTotal(5).setDuration(8000);
        demo.accompanimentNotify.songDetail = new XhSingerGame.SongDetail().setSongId("song-1").setSongName("小幸运");
        notice(1101, demo);
        assertTrue(in(R.id.singing_state) instanceof SongLyricFragment);
        assertTrue(shownText(screen, R.id.song_name).startsWith("小幸运"));
        assertEquals("1 ", shownText(screen, R.id.cur_song));
        // Grabbing the microphone sends a request with uri 1003 that carries the user's uid and
        // the current song's id.
        shown(screen.findViewById(R.id.grab_mic_progress_bg)).performClick();
        XhSingerGame.XhSingerGameProto grab = sentGame(1003);
        assertEquals(MY_UID, grab.microphoneReq.uid);
        assertEquals("song-1", grab.microphoneReq.getSongId());

        XhSingerGame.XhSingerGameProto won = new XhSingerGame.XhSingerGameProto();
        won.microphoneShowNotify = new XhSingerGame.SingerMicrophoneShowNotify().setState(SingingState.WIN_OPPORTUNITY.ordinal());
        // The notice names this user as the winner, so the room shows the win-opportunity screen
        // with their portrait.
        won.microphoneShowNotify.uid = MY_UID;
        notice(1105, won);
        assertTrue(in(R.id.singing_state) instanceof SongWinOpportunityFragment);
        shown(screen.findViewById(R.id.win_opportunity_portrait));

        XhSingerGame.XhSingerGameProto sing = new XhSingerGame.XhSingerGameProto();
        // The singer is this user, so the singing screen with its sound wave appears.
        sing.startSingNotify = new XhSingerGame.SingerStartSingNotify().setState(SingingState.SINGING.ordinal())
                .setSingerUid(MY_UID).setSongId("song-1").setServerTime(60000);
        notice(1106, sing);
        assertTrue(in(R.id.singing_state) instanceof SingingSongFragment);
        shown(screen.findViewById(R.id.sound_wave));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));    // sung for the 5 s it takes
        settle();
        // The end of the song is sent with uri 1005. The poll waits at most 100 × 10 ms, that is
        // one second.
        shown(screen.findViewById(R.id.sing_mic_progress)).performClick();
        for (int i = 0; i < 100 && sentGame(1005) == null; i++) {    // sent from a worker thread
            Thread.sleep(10);
        }
        assertEquals("song-1", sentGame(1005).endSingReq.getSongId());

        XhSingerGame.XhSingerGameProto judged = new XhSingerGame.XhSingerGameProto();
        // The judgement names this user with status 1, and the result screen shows the
        // singing-opportunity view.
        judged.songComputeNotify = new XhSingerGame.SingerSongComputeNotify().setState(SingingState.DISTINGUISH_RESULT.ordinal())
                .setUid(MY_UID).setStatus(1);
        notice(1103, judged);
        assertTrue(in(R.id.singing_state) instanceof SongComputeResultFragment);
        shown(screen.findViewById(R.id.singing_opportunity));

        XhSingerGame.XhSingerGameProto ranked = new XhSingerGame.XhSingerGameProto();
        ranked.rankComputeNotify = new XhSingerGame.SingerRankComputeNotify().setState(SingingState.END_OF_ROUND.ordinal());
        // A ranking with this user at rank 1 ends the round, and both the replay and share buttons
        // must then show.
        ranked.rankComputeNotify.items = new XhSingerGame.ComputeItem[]{new XhSingerGame.ComputeItem().setUid(MY_UID).setRank(1)};
        notice(1104, ranked);
        shown(screen.findViewById(R.id.onemoretime));
        shown(screen.findViewById(R.id.share));
    }

    /** The room's network receivers registered now. */
    private static long networkReceivers() {
        // Counts only receivers of the room's own class registered for connectivity changes, so
        // receivers of other code don't affect the result.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("android.net.conn.CONNECTIVITY_CHANGE"))
                .stream().filter(r -> r instanceof SingingActivityPerform.NetWorkChangeBroadcastReceiver).count();
    }

    @Test
    public void theRoomsNetworkReceiverGoesWhenTheRoomCloses() throws Exception {
        openRoom();
        assertEquals(1, networkReceivers());

        // The room is destroyed by the test itself, and the field is set to null so leaveTheRoom
        // skips it.
        room.pause().stop().destroy();
        room = null;
        settle();

        assertEquals(0, networkReceivers());
    }

    /** The chat texts sent to the channel, each as the session request carries it. */
    private static List<String> chatTexts() {
        List<String> texts = new java.util.ArrayList<>();
        // Keeps only session requests whose module and request types are those of a text chat.
        for (YYSdk.Request r : YYSdk.sentRequests()) {
            if (r.modType == SessRequest.SessBaseReq.mtype && r.reqType == SessRequest.TextChatReq.rtype) {
                texts.add(new String(r.data, StandardCharsets.ISO_8859_1));
            }
        }
        return texts;
    }

    @Test
    public void theChatBarsPanelsShowAndItsInputSendsATextButNoEmptyOne() throws Exception {
        View screen = openRoom();
        // Each bar button must open its panel with the panel's content shown before the next one
        // is tried.
        shown(screen.findViewById(R.id.quick_reply_tv)).performClick();
        settle();
        shown(in(R.id.singing_quick_reply_layout).getView().findViewById(R.id.list));
        in(R.id.singing_quick_reply_layout).getView().findViewById(R.id.quick_reply_container).performClick();
        shown(screen.findViewById(R.id.smile_btn)).performClick();
        settle();
        shown(in(R.id.singing_emotion_layout).getView().findViewById(R.id.tool_root_page));
        in(R.id.singing_emotion_layout).getView().findViewById(R.id.fragment_emotion_pager).performClick();
        // A baseline, so the checks below count only texts sent from the input panel.
        int sentBefore = chatTexts().size();

        shown(screen.findViewById(R.id.input_view)).performClick();
        settle();
        View input = in(R.id.singing_input).getView();
        // Sending an empty input only raises the empty-input toast, and nothing goes out.
        shown(input.findViewById(R.id.send_tv)).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sentBefore, chatTexts().size());
        ((EditText) shown(input.findViewById(R.id.input_et))).setText("大家好");
        input.findViewById(R.id.send_tv).performClick();
        settle();

        List<String> texts = chatTexts();
        assertEquals(sentBefore + 1, texts.size());
        assertTrue(texts.get(sentBefore).contains(new String("大家好".getBytes(StandardCharsets.UTF_16LE), StandardCharsets.ISO_8859_1)));
        // After a successful send, the input fragment is removed from its container.
        assertNull(in(R.id.singing_input));
    }
}

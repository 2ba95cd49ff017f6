/*
 * Drives MainActivity through Robolectric and checks where it navigates. The cases are
 * offline-push intents at launch, the rank and search buttons, and the singing entrance with and
 * without the microphone, whose join request is read back from the SvcChannel's sent packets and
 * answered with a crafted protobuf. A last case checks that the singing guide dialog appears only
 * the first time. sentJoin is shared by the two singing tests and scans every packet sent so far,
 * not just those of the current test.
 */
package com.duowan.makefriends.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.common.provider.setting.api.ISplash;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.push.OfflinePushData;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.setting.AudioPermissionImpl;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void aClickedImPushOpensTheChatWithItsSender() {
        // Starts from the splash's intent, so the push extras must survive the hand-off to the
        // chat screen.
        Intent intent = Transfer.getImpl(ISplash.class).newIntent(MakeFriendsApplication.getContext())
                .putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, OfflinePushData.MSG_NORMAL_IM)
                .putExtra("uid", 777L);

        // setup() runs create, start and resume, so the push is handled during launch and the chat
        // intent is already recorded.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.msg.MsgChatActivity", chat.getComponent().getClassName());
        assertEquals(777L, chat.getLongExtra("uid", 0));
        assertTrue(chat.getBooleanExtra("fromNotification", false));
    }

    @Test
    public void anAssistantPushOpensTheAssistantsChat() {
        Intent intent = new Intent(MakeFriendsApplication.getContext(), MainActivity.class)
                .putExtra(OfflinePushData.OFFLINE_PUSH_MSG_TYPE, OfflinePushData.MSG_CHAT_XUNHUAN_ASSIST);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

        // The assistant push carries no uid, yet the chat opens for uid 10.
        assertEquals(10L, shadowOf(activity).getNextStartedActivity().getLongExtra("uid", 0));
    }

    @Test
    public void theRoomsTabsRankAndSearchButtonsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs queued main-thread work so the title buttons are ready before they are clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        activity.findViewById(com.duowan.xunhuan.R.id.title_rank).performClick();
        assertEquals("com.duowan.makefriends.rank.RankActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(com.duowan.xunhuan.R.id.title_search).performClick();
        assertEquals("com.duowan.makefriends.main.SearchChannelActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The singing match's join request sent last, or null. */
    private static XhSingerMatch.XhSingerMatchProto sentJoin() throws Exception {
        // Every packet for the singing-match app id is parsed, and each one with uri 1001 replaces
        // the previous, so the last join sent wins; with none sent the result is null.
        XhSingerMatch.XhSingerMatchProto join = null;
        for (SvcChannel.Sent sent : ((SvcChannel) Transfer.getHub(ISvc.class)).getSent()) {
            if (sent.appId == SvcApp.XhSingerMatchAppId.getAppId()) {
                XhSingerMatch.XhSingerMatchProto proto = XhSingerMatch.XhSingerMatchProto.parseFrom(sent.data);
                join = proto.uri == 1001 ? proto : join;
            }
        }
        return join;
    }

    @Test
    public void theSingingEntranceWithTheMicrophoneGrantedJoinsTheMatchAndItsAnswerOpensTheMatchScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the host's recorder gives 44.1 kHz stereo a buffer that is no whole number of frames; at
        // 48 kHz the microphone probe records as a phone's does
        int sampleRate = AudioPermissionImpl.sampleRate;
        // Changes a static that later tests would also see, so it is restored in the finally
        // below.
        AudioPermissionImpl.sampleRate = 48000;
        XhSingerMatch.XhSingerMatchProto join = null;
        try {
            activity.findViewById(com.duowan.xunhuan.R.id.main_singing_entrance).performClick();
            // Waits at most about 3 s (300 × 10 ms) for the join to be sent, idling the main
            // looper each round.
            for (int i = 0; i < 300 && join == null; i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
                join = sentJoin();
            }
        } finally {
            // Restored even if the click or the wait throws.
            AudioPermissionImpl.sampleRate = sampleRate;
        }
        assertNotNull("join request sent", join);

        XhSingerMatch.XhSingerMatchProto answer = new XhSingerMatch.XhSingerMatchProto();
        answer.uri = 1002;
        answer.header = new FtsCommon.PHeader();
        // The answer echoes the join's sequence id so it matches that request.
        answer.header.setSeqId(join.header.getSeqId());
        answer.header.result = new FtsCommon.PResult();
        answer.joinRes = new XhSingerMatch.JoinRes();
        // Code 1 is the join result after which the test expects the match screen to open.
        answer.joinRes.setCode(1);
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.XhSingerMatchAppId.getAppId(), MessageNano.toByteArray(answer));
        ShadowLooper.idleMainLooper();
        // The match screen is started through the application and named by an action, not a class.
        assertEquals("com.duowan.makefriends.singingstub.singingmatchactivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void withTheMicrophoneRefusedTheSingingEntranceAsksForIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // String.valueOf turns a missing join into "null", so the later comparison also works when
        // no join was ever sent.
        String joinBefore = String.valueOf(sentJoin());

        activity.findViewById(com.duowan.xunhuan.R.id.main_singing_entrance).performClick();
        // Polls up to about 3 s until the click has asked for a permission.
        for (int i = 0; i < 300 && shadowOf(activity).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The same text before and after means the refused microphone sent no new join.
        assertEquals(joinBefore, String.valueOf(sentJoin()));
    }

    @Test
    public void theSingingGuideShowsOnceOverTheEntrance() {
        // visible() attaches and lays out the window, so the entrance has a real screen position
        // and size.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        View entrance = activity.findViewById(com.duowan.xunhuan.R.id.main_singing_entrance);
        int[] place = new int[2];
        entrance.getLocationOnScreen(place);

        Fragment guide = activity.getSupportFragmentManager().findFragmentByTag("SingingGuideDialog");
        assertNotNull(guide);
        // The guide receives the entrance's x, y, width and height, in that order, as "location".
        assertArrayEquals(new int[]{place[0], place[1], entrance.getWidth(), entrance.getHeight()},
                guide.getArguments().getIntArray("location"));

        // A second MainActivity in the same test must not show the guide again, so the once-only
        // state lasts beyond the first activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("SingingGuideDialog"));
    }
}

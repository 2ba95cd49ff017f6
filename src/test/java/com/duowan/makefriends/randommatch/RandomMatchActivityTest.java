/*
 * Drives the random-match screen end to end in Robolectric, standing in for the match server and
 * the native core. Outgoing match requests are read back from the SvcChannel hub's sent list.
 * Server pushes are fed through SvcDispatcher as if they had been received. Profile lookups are
 * answered through Core.onNativeEvent with the context the screen put in its last 271 call. Each
 * feed idles the main looper, so the screen's posted work runs before the test asserts.
 */
package com.duowan.makefriends.randommatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsMatch;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.randommatch.model.RandomMatchModel;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.util.Navigator;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchActivityTest {

    /**
     * Dispatch id of the profile request. Its call data begins with the context that
     * answerPersonInfo echoes back.
     */
    private static final int GET_PERSON_INFO = 271;

    @Before
    public void setUp() {
        // Clears ShadowCore before each test, so lastCall cannot return a call recorded by an
        // earlier test.
        ShadowCore.reset();
    }

    /**
     * Returns the newest request sent to the random-match app id, parsed as FtsMatchProto.
     * Scanning from the end skips later traffic to other apps, and a list with no such request
     * fails the test.
     */
    private static FtsMatch.FtsMatchProto lastMatchRequest() throws Exception {
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).appId == SvcApp.RandomMatch.getAppId()) {
                return FtsMatch.FtsMatchProto.parseFrom(sent.get(i).data);
            }
        }
        throw new AssertionError("no random match request");
    }

    private static void answer(FtsMatch.FtsMatchProto proto) {
        // Delivers the bytes as server data for the random-match app id, then drains the main
        // looper so listeners have run by the time this returns.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.RandomMatch.getAppId(), MessageNano.toByteArray(proto));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The core's answer to the profile asked last. */
    private static void answerPersonInfo(long uid, String nickname) {
        // The first int of the newest 271 call is the context; an answer under any other value
        // would reach no waiting request.
        int context = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(GET_PERSON_INFO).data)).readInt();
        Types.SPersonInfo info = new Types.SPersonInfo();
        info.uid = uid;
        info.baseInfo = new Types.SPersonBaseInfo();
        info.baseInfo.uid = uid;
        info.baseInfo.nickname = nickname;
        info.baseInfo.sex = Types.TSex.EFemale;
        PackHelper answer = new PackHelper();
        // The answer layout is the OK response code followed by the packed SPersonInfo, sent as
        // event 15.
        answer.writeInt(Types.TResponseCode.kRespOK.getValue());
        answer.writePackable(info);
        Core.onNativeEvent(context, 15, answer.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Goes through Navigator as the app does and starts the screen from the intent it produced, so
     * the extras the screen reads are present.
     */
    private static RandomMatchActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.INSTANCE.toRandomMatch(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(RandomMatchActivity.class, intent).setup().get();
    }

    @Test
    public void aMatchFedInShowsTheMatchedUserAndLikeSendsTheChoice() throws Exception {
        RandomMatchActivity activity = open();
        // Opening the screen on its own must already have asked to enter the lobby.
        assertEquals(RandomMatchModel.URI_ENTER_LOBBY_REQ, lastMatchRequest().uri);

        FtsMatch.FtsMatchProto notify = new FtsMatch.FtsMatchProto();
        notify.statusNotify = new FtsMatch.PMatchStatusNotify();
        notify.statusNotify.setMatchId("round-1");
        notify.statusNotify.setUid(77L);
        // A status notify for round-1 with uid 77 makes the screen look up that user's profile,
        // which answerPersonInfo then answers.
        answer(notify);
        answerPersonInfo(77L, "Lily");
        assertEquals("Lily", ((TextView) activity.findViewById(R.id.random_match_user_info_name)).getText().toString());

        // Liking sends a propose request that carries the current round's match id and status 102.
        activity.findViewById(R.id.random_match_like).performClick();
        FtsMatch.FtsMatchProto choice = lastMatchRequest();
        assertEquals(RandomMatchModel.URI_PROPOSE_REQ, choice.uri);
        assertEquals("round-1", choice.proposeRes.getMatchId());
        assertEquals(102, choice.proposeRes.getStatus());
    }

    @Test
    public void anEventOfAnotherRoundIsIgnoredAndTheRoundTimesOutBackToTheLobby() throws Exception {
        RandomMatchActivity activity = open();
        FtsMatch.FtsMatchProto notify = new FtsMatch.FtsMatchProto();
        notify.statusNotify = new FtsMatch.PMatchStatusNotify();
        notify.statusNotify.setMatchId("round-1");
        notify.statusNotify.setUid(77L);
        answer(notify);

        // An engage notify naming round-0 while round-1 is current must change nothing, so no new
        // match request follows it.
        FtsMatch.FtsMatchProto stale = new FtsMatch.FtsMatchProto();
        stale.engageNotify = new FtsMatch.PMatchEngageNotify();
        stale.engageNotify.setMatchId("round-0");
        stale.engageNotify.setStatus(101);
        answer(stale);
        assertEquals(RandomMatchModel.URI_ENTER_LOBBY_REQ, lastMatchRequest().uri);

        // Sixteen seconds with no answer let round-1 time out. The screen then sends leave-lobby
        // followed by enter-lobby, so the newest request is enter and the one before it is leave.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16));
        assertEquals(RandomMatchModel.URI_ENTER_LOBBY_REQ, lastMatchRequest().uri);
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        FtsMatch.FtsMatchProto beforeLast = FtsMatch.FtsMatchProto.parseFrom(sent.get(sent.size() - 2).data);
        assertEquals(RandomMatchModel.URI_LEAVE_LOBBY_REQ, beforeLast.uri);
    }
}

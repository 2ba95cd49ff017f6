/*
 * Robolectric tests of the match hub and its screen. startMatch sends the match service's join
 * request with uri 1001. The join answer, fed through SvcDispatcher, sets the status to Matching
 * and starts the match screen. On that screen the test checks the shown texts and the running
 * count, then clicks cancel. The cancel must send a leave request with uri 1003, finish the screen
 * and reset the status to None. setUp gives the core the user's uid, and endTheMatch cancels
 * whatever match the shared hub still holds.
 */
package com.duowan.makefriends.singroom.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.XhSingerMatch;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.singingstub.SingingMatchActivity;
import com.duowan.makefriends.singroom.api.EMatchStatus;
import com.duowan.makefriends.singroom.api.ISingMatch;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.xunhuan.R;
import com.google.protobuf.nano.MessageNano;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class SingMatchTest {

    private static final long MY_UID = 1001;

    @Before
    public void setUp() {
        // A reset core, then the uid packed as an int, so the hub knows the signed-in user.
        ShadowCore.reset();
        PackHelper uid = new PackHelper();
        uid.writeInt((int) MY_UID);
        ShadowCore.hold(117, uid.toByteArray());
        AppContext.init(RuntimeEnvironment.getApplication());
        SvcDispatcher.init();
    }

    @After
    public void endTheMatch() {
        // the hub keeps the match from test to test: each of them starts with none
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        Transfer.getHub(ISingMatch.class).cancelMatch();
    }

    static XhSingerMatch.XhSingerMatchProto lastSent(int uri) throws Exception {
        // Newest first. Only messages of the match app id are parsed, and the first one with the
        // wanted uri is returned, or null when there is none.
        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i).appId == SvcApp.XhSingerMatchAppId.getAppId()) {
                XhSingerMatch.XhSingerMatchProto proto = XhSingerMatch.XhSingerMatchProto.parseFrom(sent.get(i).data);
                if (proto.uri == uri) {
                    return proto;
                }
            }
        }
        return null;
    }

    static void receive(XhSingerMatch.XhSingerMatchProto proto) {
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.XhSingerMatchAppId.getAppId(), MessageNano.toByteArray(proto));
        // idle runs the tasks the handlers posted, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a join answer with uri 1002 that echoes the request's seqId and carries a result, so
     * it is taken as that request's reply. The code is passed through unchanged.
     */
    static XhSingerMatch.XhSingerMatchProto joinAnswer(XhSingerMatch.XhSingerMatchProto request, int code) {
        XhSingerMatch.XhSingerMatchProto proto = new XhSingerMatch.XhSingerMatchProto();
        proto.uri = 1002;
        proto.header = new FtsCommon.PHeader();
        proto.header.setSeqId(request.header.getSeqId());
        proto.header.result = new FtsCommon.PResult();
        proto.joinRes = new XhSingerMatch.JoinRes();
        proto.joinRes.setCode(code);
        return proto;
    }

    @Test
    public void startingAMatchAsksToJoinAndTheAnswerOpensTheMatchScreen() throws Exception {
        // what the entrance's provider runs once the microphone check passed (the check probes a
        // real recorder, which the host has not)
        Transfer.getHub(ISingMatch.class).startMatch();
        XhSingerMatch.XhSingerMatchProto join = lastSent(1001);
        assertNotNull("join request sent", join);

        receive(joinAnswer(join, 1));

        // Join code 1 leaves the hub in the Matching status.
        assertEquals(EMatchStatus.Matching, Transfer.getHub(ISingMatch.class).matchData().getMatchStatus());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.duowan.makefriends.singingstub.singingmatchactivity", opened.getAction());
    }

    private static String shownText(SingingMatchActivity screen, int id) {
        View view = screen.findViewById(id);
        assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theMatchScreenShowsTheRunningMatchAndItsCancelLeavesIt() throws Exception {
        // the screen's stars fly on and on: frames come when the clock reaches them instead of each
        // pushing the clock on, so the countdown runs as on a phone
        ShadowChoreographer.setPaused(true);
        Transfer.getHub(ISingMatch.class).startMatch();
        receive(joinAnswer(lastSent(1001), 1));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SingingMatchActivity screen = Robolectric.buildActivity(SingingMatchActivity.class, opened).setup().get();
        // Fifty steps of 100 ms run five seconds of clock. The count is then allowed to read
        // either "4s" or "5s", so one tick more or less still passes.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS); // the count ticks each second
        }

        assertEquals(screen.getString(R.string.sing_matching_title), shownText(screen, R.id.matching_title));
        assertTrue(shownText(screen, R.id.matching_count).matches("[45]s"));
        assertEquals(screen.getString(R.string.sing_matching_tips), shownText(screen, R.id.matching_tips));
        shownText(screen, R.id.matching_ripple_bg);
        shownText(screen, R.id.matching_my_portrait);
        assertEquals("取消", shownText(screen, R.id.matching_calcel));

        // Cancel must finish the screen, send the leave request and reset the hub's status.
        screen.findViewById(R.id.matching_calcel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertNotNull("leave request sent", lastSent(1003));
        assertEquals(EMatchStatus.None, Transfer.getHub(ISingMatch.class).matchData().getMatchStatus());
    }
}

/*
 * Drives the channel implementation reached through Transfer for IChannel, with the proto manager
 * set to run tasks on the calling thread. Sent requests are read back from YYSdk's record and
 * unmarshalled in the order they were pushed. Events are fed in as marshalled session events
 * through YYSdk.deliverEvent, and media commands are read from ShadowYYLiveNative. A registered
 * Observer turns every callback into an entry in heard, and each test asserts on that list. Logins
 * go through the native core shadow, which holds the uid answer before the login event fires.
 */
package com.duowan.makefriends.sdkmiddleware.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratevik.base.Marshallable;
import com.bratevik.jni.YYSdk;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.SDKParam;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.IChannel;
import com.duowan.makefriends.common.provider.sdkmiddleware.callback.ChannelCallbacks;
import com.duowan.makefriends.common.provider.sdkmiddleware.data.ChannelChatTextMessage;
import com.duowan.makefriends.framework.context.AppContext;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.sdkp.channel.ChannelApiCallback;
import com.duowan.makefriends.sdkp.channel.ChannelInfoList;
import com.yy.wrapper.PackHelper;
import com.yy.yylivesdk4cloud.YYLiveNotification;
import com.yy.yylivesdk4cloud.helper.ShadowYYLiveNative;
import com.yy.yylivesdk4cloud.helper.YYLiveNative;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class ChannelImplTest {

    /**
     * Event number of the publish-audio command looked up in ShadowYYLiveNative's command log
     * after the mic opens.
     */
    private static final int START_PUBLISH_AUDIO = 201;

    /** What the channel's observers heard. */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Kept in a field so the same instance is registered in setUp and unregistered in tearDown.
     */
    private final Object observer = new Observer();

    /**
     * Each callback appends either a string or the event object to heard, so tests compare exact
     * text, including the join context and ids.
     */
    private class Observer implements ChannelCallbacks.JoinChannelSuccess, ChannelCallbacks.JoinChannelFail,
            ChannelCallbacks.ChannelChatText, ChannelCallbacks.ChatSendTextRes, ChannelCallbacks.AudioVolume,
            ChannelApiCallback.SubChannelInfoChange {
        @Override
        public void onJoinChannelSuccess(long channelContext, long asid, long sid, long ssid) {
            heard.add("joined " + channelContext + " " + asid + " " + sid + " " + ssid);
        }

        @Override
        public void onAudioVolume(boolean me, long uid, int volume) {
            heard.add("volume " + me + " " + uid + " " + volume);
        }

        @Override
        public void onJoinChannelFail(long context, long aid, long oid, long subId, int result) {
            heard.add("fail " + context + " " + result);
        }

        @Override
        public void onChannelChatText(ChannelChatTextMessage evt) {
            heard.add(evt);
        }

        @Override
        public void reason(int errorReason) {
            // A refused text send arrives here with its reason code.
            heard.add("refused " + errorReason);
        }

        @Override
        public void onSubChannelInfoChange(ChannelInfoList.ChannelInfo info) {
            heard.add(info);
        }
    }

    private IChannel channel;
    /**
     * Context of the joined channel, or -1 when none; tearDown leaves by it.
     */
    private long context = -1;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Running submitted tasks inline means requests and delivered events are handled before
        // the next test line runs.
        IProtoMgr.instance().setExecutor(Runnable::run);
        SDKParam.AppInfo appInfo = new SDKParam.AppInfo();
        appInfo.appname = "xunhuan".getBytes();
        appInfo.appVer = "1.0".getBytes();
        IProtoMgr.instance().init(RuntimeEnvironment.getApplication(), appInfo);
        // Cleared so that lastSent sees only this test's requests.
        YYSdk.clearSentRequests();
        channel = Transfer.getHub(IChannel.class);
        Transfer.register(observer);
    }

    @After
    public void tearDown() {
        // Leaving by the kept context, unregistering, then releasing the proto manager lets the
        // next test initialise everything from scratch.
        channel.leaveChannelByContext(context);
        Transfer.unregister(observer);
        IProtoMgr.instance().deInit();
        IProtoMgr.release();
    }

    /**
     * The common session event header is a context string, an empty string, and the ints 200 and
     * 100. Join answers put the join context first so the result can be matched to that join.
     */
    private static Marshallable sessEvent(String ctx) {
        Marshallable m = new Marshallable();
        m.pushString16(ctx);
        m.pushString16("");
        m.pushInt(200);
        m.pushInt(100);
        return m;
    }

    /** Channel info entries, each a list of key, value pairs. */
    private static byte[] chInfos(String ctx, Object[]... entries) {
        Marshallable m = sessEvent(ctx);
        m.pushInt(entries.length);
        for (Object[] entry : entries) {
            // Each entry is prefixed with its pair count, so an array of 8 items writes 4 followed
            // by four key and value pairs.
            m.pushInt(entry.length / 2);
            for (int i = 0; i < entry.length; i += 2) {
                m.pushInt((Integer) entry[i]);
                m.pushString16((String) entry[i + 1]);
            }
        }
        return m.marshall();
    }

    private static void deliver(int event, byte[] data) {
        // Idling afterwards runs the observer callbacks that were posted to the main looper.
        YYSdk.deliverEvent(1, event, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Marshallable lastSent(int reqType) {
        YYSdk.Request found = null;
        for (YYSdk.Request r : YYSdk.sentRequests()) {
            // Keeps the last session request of the type, so a repeated send is read as the
            // newest; null when none was sent.
            if (r.modType == SessRequest.SessBaseReq.mtype && r.reqType == reqType) {
                found = r;
            }
        }
        if (found == null) {
            return null;
        }
        Marshallable m = new Marshallable();
        m.unmarshall(found.data);
        return m;
    }

    @Test
    public void joinSendsTheJoinRequestAndTheChannelInfoItBringsIsKept() {
        context = channel.joinChannel(100, 200, true);

        Marshallable join = lastSent(SessRequest.SessJoinReq.rtype);
        assertNotNull(join);
        assertEquals(100, join.popInt());                      // asid
        assertEquals(200, join.popInt());                      // sub-channel: the top channel
        join.popInt();                                         // join type
        assertEquals(0, join.popInt());                        // no properties
        assertEquals(200, join.popInt());                      // top channel
        assertEquals(String.valueOf(context), join.popString16UTF8());

        // The full channel list alone notifies no observer; after both events heard holds only the
        // sub-channel update.
        deliver(SessEvent.evtType.EVENT_CHINFO_KEY_VAL, chInfos("",
                new Object[]{257, "200", 256, "Lobby"},
                new Object[]{257, "201", 256, "Room A", 292, "logo.png", 262, "200"}));
        deliver(SessEvent.evtType.EVENT_SUBCHINFO_KEY_VAL, chInfos("",
                new Object[]{257, "201", 256, "Room B"}));

        // The single entry combines both events: 201 carries the name from the sub-channel update
        // while keeping the logo and parent id from the full list.
        assertEquals(1, heard.size());
        ChannelInfoList.ChannelInfo info = (ChannelInfoList.ChannelInfo) heard.get(0);
        assertEquals(201, info.getSsid());
        assertEquals("Room B", info.getName());
        assertEquals("logo.png", info.getLogo());
        assertEquals(200, info.getParentSid());
    }

    @Test
    public void aRefusedJoinReachesTheObserversWithItsContext() {
        context = channel.joinChannel(100, 200, true);
        Marshallable res = sessEvent(String.valueOf(context));
        // A false success flag with result 7 is a refused join; observers get that 7 with this
        // test's context, and the sid stays 0.
        res.pushBool(false);
        res.pushInt(7);
        res.pushInt(200);
        res.pushInt(100);
        res.pushInt(200);
        res.pushString16("");

        deliver(SessEvent.evtType.EVENT_JOIN_RES, res.marshall());

        assertEquals(List.of("fail " + context + " 7"), heard);
        assertEquals(0, channel.getSid());
    }

    @Test
    public void leavingByAStaleContextSendsNothing() {
        context = channel.joinChannel(100, 200, true);

        // A context that join never returned is ignored and sends no leave.
        channel.leaveChannelByContext(context + 1);
        assertNull(lastSent(SessRequest.SessLeaveReq.rtype));

        channel.leaveChannelByContext(context);
        // Reset to -1 so tearDown does not leave a second time; leaving with -1 sends nothing
        // either.
        context = -1;
        Marshallable leave = lastSent(SessRequest.SessLeaveReq.rtype);
        assertNotNull(leave);
        assertEquals(200, leave.popInt());

        YYSdk.clearSentRequests();
        channel.leaveChannelByContext(-1);
        assertNull(lastSent(SessRequest.SessLeaveReq.rtype));
    }

    @Test
    public void channelTextIsSentAndHeardAndARefusalGivesItsReason() {
        context = channel.joinChannel(100, 200, true);
        channel.sendChannelText(200, 200, "hello", null);
        assertNotNull(lastSent(SessRequest.TextChatReq.rtype));

        Marshallable text = sessEvent("");
        text.pushInt(200);
        text.pushInt(42);
        // The nickname goes as plain bytes and the text as UTF-16LE bytes, and both must read back
        // as the same strings.
        text.pushBytes("Ann".getBytes());
        text.pushBytes("hi all".getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        text.pushInt(0);
        deliver(SessEvent.evtType.MSG_CHANNEL_ONTEXT, text.marshall());

        ChannelChatTextMessage message = (ChannelChatTextMessage) heard.get(0);
        assertEquals(42, message.getUid());
        assertEquals("Ann", message.getSenderNickName());
        assertEquals("hi all", message.getText());

        deliver(SessEvent.evtType.MSG_TEXT_CHAT_SVC_RESULT_RES, textResult(SessEvent.ETTextChatSvcResultRes.PASS));
        deliver(SessEvent.evtType.MSG_TEXT_CHAT_SVC_RESULT_RES,
                textResult(SessEvent.ETTextChatSvcResultRes.INTERVAL_TIME_LIMIT));
        // The PASS result adds nothing to heard; only the rate-limit refusal joins the chat
        // message, carrying its reason.
        assertEquals(2, heard.size());
        assertTrue(heard.contains("refused " + SessEvent.ETTextChatSvcResultRes.INTERVAL_TIME_LIMIT));
    }

    /**
     * Text-chat service result payload: the header, three ints before the given reason and a zero
     * after it.
     */
    private static byte[] textResult(int reason) {
        Marshallable m = sessEvent("");
        m.pushInt(200);
        m.pushInt(42);
        m.pushInt(200);
        m.pushInt(reason);
        m.pushInt(0);
        return m.marshall();
    }

    /** The user logs in as uid: the native core's login success, with its uid (117) held. */
    private static void logIn(long uid) {
        PackHelper me = new PackHelper();
        // The uid is written as an int, so this helper suits uids within int range such as 42.
        me.writeInt((int) uid);
        ShadowCore.hold(117, me.toByteArray());
        Core.onNativeEvent(4, new byte[0]);
    }

    private static byte[] joinRes(long context) {
        Marshallable res = sessEvent(String.valueOf(context));
        // A true success flag with result 0 marks an accepted join for the same ids the join
        // requested.
        res.pushBool(true);
        res.pushInt(0);
        res.pushInt(200);
        res.pushInt(100);
        res.pushInt(200);
        res.pushString16("");
        return res.marshall();
    }

    private static ShadowYYLiveNative.Command lastCommand(int event) {
        // Keeps the last command with the event number; null when the mic never published.
        ShadowYYLiveNative.Command found = null;
        for (ShadowYYLiveNative.Command c : ShadowYYLiveNative.commands()) {
            if (c.event == event) {
                found = c;
            }
        }
        return found;
    }

    @Test
    public void aJoinedChannelOpensTheMicWithTheChosenProfile() {
        logIn(42);
        context = channel.joinChannel(100, 200, true);
        deliver(SessEvent.evtType.EVENT_JOIN_RES, joinRes(context));
        assertEquals(List.of("joined " + context + " 100 200 200"), heard);
        assertEquals(200, channel.getSid());
        // After the accepted join the sid is 200 and listening to others is on.
        assertTrue(channel.getListenOther());

        channel.openMic("token".getBytes());

        ShadowYYLiveNative.Command publish = lastCommand(START_PUBLISH_AUDIO);
        assertNotNull(publish);
        Marshallable m = new Marshallable();
        m.unmarshall(publish.data);
        m.popInt();                           // mode
        m.popBool();                          // pubToGroupAndName
        assertTrue(m.popBool());              // bUseAudioProfile
        assertEquals(0, m.popInt());          // channel profile
        assertEquals(3, m.popInt());          // audio profile
        assertEquals(1, m.popInt());          // commut mode
        assertEquals(2, m.popInt());          // scenario mode
        // The final string is built from the logged-in uid 42 and the channel 200.
        assertEquals("a_42_200_200_0", m.popString16UTF8());
    }

    @Test
    public void aMicWithoutATokenStaysClosed() {
        logIn(42);
        context = channel.joinChannel(100, 200, true);
        deliver(SessEvent.evtType.EVENT_JOIN_RES, joinRes(context));

        channel.openMic(null);

        assertNull(lastCommand(START_PUBLISH_AUDIO));
    }

    @Test
    public void theUsersOwnVolumeReachesTheChannelObservers() {
        // With no empty reports first, this is the plain path of a single capture volume report.
        hearOwnVolumeAfterEmptyReports();
    }

    @Test
    public void aVolumeReportWithNoEntriesIsPassedOver() {
        hearOwnVolumeAfterEmptyReports(YYLiveNotification.kYYLiveAPINotification_AudioPlayVolume,
                YYLiveNotification.kYYLiveAPINotification_AudioCaptureVolume);
    }

    /**
     * Logs in, joins, then clears heard so the join notice does not count. Each given report type
     * is sent once with zero entries, then one capture report for uid 0 at volume 55 follows.
     */
    private void hearOwnVolumeAfterEmptyReports(int... emptyReportTypes) {
        logIn(42);
        context = channel.joinChannel(100, 200, true);
        deliver(SessEvent.evtType.EVENT_JOIN_RES, joinRes(context));
        heard.clear();

        Marshallable none = new Marshallable();
        none.pushInt(0);     // no entries
        for (int type : emptyReportTypes) {
            YYLiveNative.notificationCallback(type, none.marshall());
        }
        Marshallable n = new Marshallable();
        n.pushInt(1);        // one entry
        n.pushInt(0);        // uid 0: the local capture
        n.pushInt(55);       // volume
        n.pushInt(0);        // vad uid
        n.pushInt(0);        // no speakers
        YYLiveNative.notificationCallback(YYLiveNotification.kYYLiveAPINotification_AudioCaptureVolume, n.marshall());
        shadowOf(Looper.getMainLooper()).idle();

        // The local capture entry with uid 0 is reported as the user's own volume under the
        // logged-in uid 42, and the empty reports add nothing.
        assertEquals(List.of("volume true 42 55"), heard);
    }
}

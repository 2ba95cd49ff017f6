/*
 * Exercises ChatManager as a module of IMModule through ImSdk, which keeps a list of the requests
 * sent to it and lets a test inject events. setUp initialises the module, registers ChatManager
 * and the listener, then clears the request list. The tests decode a recorded request field by
 * field, inject a received message and idle the main looper, and check the refusal of a message to
 * oneself. The last test drives the connectivity receiver by hand.
 */
package com.dalremex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalremex.chat.message.IMMessage;
import com.dalremex.chat.message.IMMessageFactory;
import com.im.base.IMModuleInitData;
import com.im.base.Marshallable;
import com.im.jni.ImSdk;
import com.im.login.LoginData;
import com.im.outlet.IMModule;
import com.im.protocol.channel.IMP2PMsgRequest;
import com.im.protocol.login.IMLoginRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatManagerTest {

    private final List<IMMessage> received = new ArrayList<>();
    /**
     * Each entry is {msgId, resultCode} from one onSendMessageRes call.
     */
    private final List<long[]> sendResults = new ArrayList<>();

    /**
     * Online and offline batches both go to received; the unread counts and system messages are
     * ignored.
     */
    private final IMMessageRecvListener listener = new IMMessageRecvListener() {
        @Override
        public void onRecvMessage(ArrayList<IMMessage> messages) {
            received.addAll(messages);
        }

        @Override
        public void onRecvOfflineMessage(ArrayList<IMMessage> messages, Map<String, Integer> unreadCount) {
            received.addAll(messages);
        }

        @Override
        public void onRecvSysMessage(int msgType, byte[] body) {
        }
    };

    private final IMMessageSendCallBack sendCallBack = new IMMessageSendCallBack() {
        @Override
        public void onSendMessageRes(long msgId, int resultCode) {
            sendResults.add(new long[]{msgId, resultCode});
        }
    };

    @Before
    public void setUp() {
        IMModule.getInstance().init(RuntimeEnvironment.getApplication(), "MakeFriend".getBytes(), "1.0".getBytes(),
                1, "device", 988673823, 1);
        IMModule.getInstance().registModule(ChatManager.instance());
        ChatManager.instance().registListener(listener);
        // Cleared after init and registration, so the requests a test inspects are only those it
        // caused.
        ImSdk.clearRequests();
    }

    @After
    public void tearDown() {
        // Removing both keeps this test's lists from receiving messages or results caused by later
        // tests.
        ChatManager.instance().unregistListener(listener);
        ChatManager.instance().unregistCallBack(sendCallBack);
    }

    @Test
    public void sentTextGoesToTheImServerAsASignedP2PMessage() {
        IMMessage msg = IMMessageFactory.createSendMessage(0);
        msg.setAccount("2002");
        msg.setContent("hello");
        msg.setNickName("me");
        msg.putIntegerExtra("mtype", 1);

        assertTrue(ChatManager.instance().sendMessage(msg, sendCallBack));

        ImSdk.Request req = null;
        // The loop keeps the last request with module type 100 and the signed P2P chat type; null
        // means none was sent.
        for (ImSdk.Request r : ImSdk.getRequests()) {
            if (r.modType == 100 && r.reqType == IMP2PMsgRequest.IMReqP2PChatMsgWithSignReq.rtype) {
                req = r;
            }
        }
        assertNotNull(req);
        Marshallable in = new Marshallable();
        // Fields are popped in the order they were marshalled: message id, account, an int 0,
        // content, nickname, a String-to-Boolean map that is skipped, and then the
        // String-to-Integer map that carries the extras, so "mtype" reads back as 1.
        in.unmarshall(req.data);
        assertEquals(msg.getMsgId(), in.popInt64());
        assertEquals("2002", in.popString16());
        assertEquals(0, in.popInt());
        assertEquals("hello", in.popString32());
        assertEquals("me", in.popString32());
        in.popMap(String.class, Boolean.class);
        assertEquals(Integer.valueOf(1), in.popMap(String.class, Integer.class).get("mtype"));
    }

    @Test
    public void messageFromTheServerReachesTheReceiveListener() {
        Marshallable evt = new Marshallable();
        evt.pushInt(1);             // one sender
        evt.pushInt64(2002L);
        evt.pushInt(1);             // one message
        // Each message holds a 64-bit value, the sender 2002, message id 77 and an int 0. Then
        // come account, content and nickname as 32-bit strings, followed by three maps: Boolean,
        // Integer extras and String. The assertions tie 77 to getMsgId and the Integer map to
        // getIntegerExtra.
        evt.pushInt64(1_600_000_000_000L);
        evt.pushInt64(2002L);
        evt.pushInt64(77L);
        evt.pushInt(0);
        evt.pushString32("2002");
        evt.pushString32("hi there");
        evt.pushString32("peer");
        evt.pushMap(Collections.emptyMap(), Boolean.class);
        evt.pushMap(Collections.singletonMap("mtype", 1), Integer.class);
        evt.pushMap(Collections.emptyMap(), String.class);

        ImSdk.onEvent(100, 2, evt.marshall());
        // Idling the main looper runs whatever the event posted there before the listener's list
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        IMMessage m = received.get(0);
        assertEquals("2002", m.getAccount());
        assertEquals("hi there", m.getContent());
        assertEquals(77L, m.getMsgId());
        assertEquals(IMMessage.MsgDirection.RECV, m.getDirection());
        assertEquals(1, m.getIntegerExtra("mtype", 0));
    }

    @Test
    public void sendingToOneselfIsRefusedWithCode5() {
        // Setting the logged-in user name to the target account makes sendMessage refuse the
        // message; it is set back to null at the end so other tests do not run as this user.
        LoginData.instance().setUserName("1001");
        IMMessage msg = IMMessageFactory.createSendMessage(0);
        msg.setAccount("1001");
        msg.setContent("me to me");

        ChatManager.instance().sendMessage(msg, sendCallBack);
        shadowOf(Looper.getMainLooper()).idle();

        // Nothing reached ImSdk, and the callback got this message's id with code 5.
        assertTrue(ImSdk.getRequests().isEmpty());
        assertEquals(1, sendResults.size());
        assertEquals(msg.getMsgId(), sendResults.get(0)[0]);
        assertEquals(5, sendResults.get(0)[1]);
        LoginData.instance().setUserName(null);
    }

    @Test
    public void aConnectedEthernetLinkKeepsTheImOnline() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected Ethernet link for the receiver to read.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        IMModuleInitData.getInstance().setLoginStatus(true);
        // The user is logged in but marked offline, so the receiver sees the link come up.
        IMModuleInitData.getInstance().setNetStatus(false);

        // init registers the receiver once per process (with the first test's application), so it
        // is handed the change directly
        Field receiver = IMModule.class.getDeclaredField("mReceiver");
        // mReceiver is private; reflection reaches the instance that init registered.
        receiver.setAccessible(true);
        ((BroadcastReceiver) receiver.get(IMModule.getInstance()))
                .onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reset right after the receiver ran, so later tests start logged out.
        IMModuleInitData.getInstance().setLoginStatus(false);

        // The status turned online, and no network status request was sent to ImSdk for this
        // change.
        assertTrue(IMModuleInitData.getInstance().getNetStatus());
        for (ImSdk.Request r : ImSdk.getRequests()) {
            assertTrue(r.reqType != IMLoginRequest.IMReqNetworkStatus.rtype);
        }
    }
}

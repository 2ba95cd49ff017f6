/*
 * Robolectric test that chat messages from a blacklisted sender are dropped before storage. setUp
 * holds the core values, opens the repository on the main looper and creates MsgModel. It then
 * registers an observer feeding two queues and waits for the first session list. The test
 * blacklists one uid through IRelationApi, has the server confirm it, and receives one message
 * from that uid and one from another. It then checks the stored messages and the sessions.
 */
package com.duowan.makefriends.msg.model;

import static com.duowan.makefriends.msg.ImEvents.await;
import static com.duowan.makefriends.msg.ImEvents.receive;
import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class DalreMexTest {

    private static final long MY_UID = 1001;
    private static final long FRIEND = 2002;
    private static final long BLACK = 3003;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_ADD_BLACK = 43;

    /**
     * Both queues are filled on the main looper, which await runs.
     */
    private final BlockingQueue<List<ImSession>> sessions = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<ImMessage>> stored = new LinkedBlockingQueue<>();

    private final Object observer = new Observer();

    private class Observer implements MsgCallbacks.ImSessionCallback, MsgCallbacks.ChatImMsgArrivedCallback {
        @Override
        public void onImSessions(List<ImSession> list) {
            sessions.add(list);
        }

        @Override
        public void onChatImMsgArrived(List<ImMessage> messages) {
            stored.add(messages);
        }
    }

    @Before
    public void setUp() throws Exception {
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        VLApplication.instance().getModel(MsgModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);
        Core.onNativeEvent(EVENT_LOGIN_SUCCEEDED, new byte[0]);
        await(sessions);        // the store is open
    }

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    @Test
    public void aMessageFromABlackListedSenderIsDropped() throws Exception {
        Transfer.getImpl(IRelationApi.class).addBlack(BLACK, false);
        // Fired right after addBlack, so the black list is in place before the messages below
        // arrive.
        Core.onNativeEvent(EVENT_ADD_BLACK, new byte[]{1});      // the server took it

        // The blacklisted message comes first, so had it been stored it would be in, or ahead of,
        // the first batch read below.
        receive(BLACK, 88, "{\"type\":0,\"fake\":0,\"msg\":\"spam\"}");
        receive(FRIEND, 89, "{\"type\":0,\"fake\":0,\"msg\":\"kept\"}");

        // The first stored batch must hold only the friend's message.
        List<ImMessage> kept = await(stored);
        assertEquals(1, kept.size());
        assertEquals(FRIEND, kept.get(0).getUid());
        // Cleared so that only the list answering this query is read.
        sessions.clear();
        RepositoryManager.getInstance().queryAllImSessions();
        for (ImSession s : await(sessions)) {
            // Every listed session must belong to the friend; a session for the blacklisted uid
            // would fail here.
            assertEquals(FRIEND, s.getUid());
        }
    }
}

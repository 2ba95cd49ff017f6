/*
 * Drives the message repository directly: saving received messages, building a session from them,
 * reading a chat's history, dropping a repeated message, refusing saves while logged out, and
 * merging anonymous messages into a chat once the sender is a friend. Every repository operation
 * answers through NotificationCenter. The anonymous observer copies each answer into a blocking
 * queue, and ImEvents.await takes the next entry from it. setUp holds the core state before init
 * and drains the session list that loadAllData posts, so later awaits on sessions see only what
 * the test itself asked for.
 */
package com.duowan.makefriends.msg.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.ImEvents;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class RepositoryManagerTest {

    private static final long MY_UID = 1001;

    /**
     * One queue per repository callback; a test awaits the queue that matches the call it made.
     */
    private final BlockingQueue<List<ImSession>> sessions = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<ImMessage>> saved = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<ImMessage>> history = new LinkedBlockingQueue<>();

    private final MsgCallbacks.MsgRepositoryCallBack observer = new MsgCallbacks.MsgRepositoryCallBack() {
        @Override
        public void onSaveSuccessImMessages(List<ImMessage> messages, boolean bottomTipAllowed) {
            // Stores a copy, so any later change to the list passed in cannot alter what the test
            // reads.
            saved.add(new ArrayList<>(messages));
        }

        @Override
        public void onImMessagesBack(long uid, int fakeType, List<ImMessage> messages) {
            history.add(messages);
        }

        @Override
        public void onAllImSession(List<ImSession> list) {
            sessions.add(list);
        }
    };

    private RepositoryManager manager;

    @Before
    public void setUp() throws Exception {
        ShadowCore.hold(59, new byte[]{1});        // the core: logged in
        // Key 117 holds MY_UID as four little-endian bytes.
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        NotificationCenter.INSTANCE.addObserver(observer);
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        manager = RepositoryManager.getInstance();
        manager.loadAllData();
        ImEvents.await(sessions);       // the load's own session query
    }

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    /**
     * Builds an incoming message that is not yet read, so it counts toward its session's unread
     * total.
     */
    private static ImMessage received(long msgId, long uid, long time, String text) {
        ImMessage m = ImMessage.newImMessage(msgId, uid, time, text);
        m.setIsSendByMe(false);
        m.setIsRead(false);
        return m;
    }

    @Test
    public void receivedMessagesAreStoredAndMakeASessionWithItsUnreadCount() throws Exception {
        List<ImMessage> batch = new ArrayList<>();
        // The text is a JSON wrapper with type, fake and msg fields; getContent later returns only
        // the msg part.
        batch.add(received(1, 2002, 100, "{\"type\":0,\"fake\":0,\"msg\":\"hello\"}"));
        batch.add(received(2, 2002, 200, "{\"type\":0,\"fake\":0,\"msg\":\"are you there\"}"));
        manager.saveImMessages(batch);
        // Both messages are new, so the save callback lists two.
        assertEquals(2, ImEvents.await(saved).size());

        manager.queryAllImSessions();
        List<ImSession> list = ImEvents.await(sessions);
        // Two messages from one uid make one session. The one at time 200 becomes its last
        // message, and both unread messages count, giving 2.
        assertEquals(1, list.size());
        ImSession session = list.get(0);
        assertEquals(2002, session.getUid());
        assertEquals("are you there", session.getLastMessage().getContent());
        assertEquals(2, session.getUnreadCount());

        manager.queryImMessagesInRange(2002, 0, 0, 30);
        List<ImMessage> messages = ImEvents.await(history);
        assertEquals(2, messages.size());
        // The time-200 message comes first, so history is returned newest first.
        assertEquals("are you there", messages.get(0).getContent());
    }

    @Test
    public void aMessageStoredTwiceIsKeptOnce() throws Exception {
        manager.saveImMessages(new ArrayList<>(Collections.singletonList(received(7, 3003, 100, "hi"))));
        assertEquals(1, ImEvents.await(saved).size());

        // An identical message saved again still produces a save callback, but with an empty list,
        // so the repeat is not stored.
        manager.saveImMessages(new ArrayList<>(Collections.singletonList(received(7, 3003, 100, "hi"))));
        assertTrue(ImEvents.await(saved).isEmpty());
    }

    @Test
    public void nothingIsStoredWhileLoggedOut() throws Exception {
        // Holding 0 under the same key makes the core report logged out for this test only; setUp
        // holds 1 again before the next test.
        ShadowCore.hold(59, new byte[]{0});
        manager.saveImMessages(new ArrayList<>(Collections.singletonList(received(8, 4004, 100, "hi"))));
        // Runs all pending main-looper work, so any save callback would already be queued. The
        // test expects await to give null when none arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ImEvents.await(saved));
    }

    @Test
    public void aNewFriendsAnonymousMessagesJoinTheRealNameChat() throws Exception {
        // The only message in these tests with fake set to 1.
        manager.saveImMessages(new ArrayList<>(Collections.singletonList(received(9, 5005, 100, "{\"type\":0,\"fake\":1,\"msg\":\"who am i\"}"))));
        assertEquals(1, ImEvents.await(saved).size());

        // After 5005 appears in initFriends' second list, the history query for 5005 returns the
        // anonymous message, so it now belongs to the real-name chat.
        manager.initFriends(new ArrayList<Friend>(), Collections.singletonList(5005L));
        manager.queryImMessagesInRange(5005, 0, 0, 30);
        List<ImMessage> messages = ImEvents.await(history);
        assertEquals(1, messages.size());
        assertEquals("who am i", messages.get(0).getContent());
    }
}

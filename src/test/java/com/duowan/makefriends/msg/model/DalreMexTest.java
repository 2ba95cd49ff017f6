package com.duowan.makefriends.msg.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.msg.bean.ImMessage;
import com.duowan.makefriends.msg.notification.MsgCallbacks;
import com.duowan.makefriends.msg.repository.ImSession;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.vl.VLApplication;
import com.im.base.Marshallable;
import com.im.jni.ImSdk;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class DalreMexTest {

    private static final long MY_UID = 1001;
    private static final long FRIEND = 2002;
    private static final long BLACK = 3003;
    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int EVENT_ADD_BLACK = 43;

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

    private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T item = queue.poll(50, TimeUnit.MILLISECONDS);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** A chat message from uid as the IM server hands it to the app. */
    private static void receive(long uid, long msgId, String text) {
        Marshallable evt = new Marshallable();
        evt.pushInt(1);
        evt.pushInt64(uid);
        evt.pushInt(1);
        evt.pushInt64(System.currentTimeMillis());
        evt.pushInt64(uid);
        evt.pushInt64(msgId);
        evt.pushInt(0);
        evt.pushString32(String.valueOf(uid));
        evt.pushString32(text);
        evt.pushString32("peer");
        evt.pushMap(Collections.emptyMap(), Boolean.class);
        evt.pushMap(Collections.singletonMap("mtype", 1), Integer.class);
        evt.pushMap(Collections.emptyMap(), String.class);
        ImSdk.onEvent(100, 2, evt.marshall());
    }

    @Test
    public void aMessageFromABlackListedSenderIsDropped() throws Exception {
        Transfer.getImpl(IRelationApi.class).addBlack(BLACK, false);
        Core.onNativeEvent(EVENT_ADD_BLACK, new byte[]{1});      // the server took it

        receive(BLACK, 88, "{\"type\":0,\"fake\":0,\"msg\":\"spam\"}");
        receive(FRIEND, 89, "{\"type\":0,\"fake\":0,\"msg\":\"kept\"}");

        List<ImMessage> kept = await(stored);
        assertEquals(1, kept.size());
        assertEquals(FRIEND, kept.get(0).getUid());
        sessions.clear();
        RepositoryManager.getInstance().queryAllImSessions();
        for (ImSession s : await(sessions)) {
            assertEquals(FRIEND, s.getUid());
        }
    }
}

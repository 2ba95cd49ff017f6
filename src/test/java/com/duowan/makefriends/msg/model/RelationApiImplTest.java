/*
 * Checks that blacklisting a friend through the relation API sends a request to the native core,
 * waits for the core's reply event, and on success moves the uid from the friend set into the
 * black list, which the repository also returns on its next load. setUp holds two core values,
 * starts the repository on the main looper and registers one observer for both the add-black
 * result and the repository's relation data. It then loads once and drains that first relation
 * callback, and finally seeds the model with 2002 as its only friend. The observer turns callbacks
 * into queue entries, so each test can block on them with a timeout.
 */
package com.duowan.makefriends.msg.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.common.provider.relation.IRelationApi;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.msg.notification.RelationCallback;
import com.duowan.makefriends.msg.repository.Black;
import com.duowan.makefriends.msg.repository.FollowedUid;
import com.duowan.makefriends.msg.repository.Friend;
import com.duowan.makefriends.msg.repository.FriendMessage;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.room.model.RoomInfo;
import com.duowan.makefriends.vl.VLApplication;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class RelationApiImplTest {

    /**
     * The request id is recorded by the core shadow, and the event id is raised back through Core.
     * The request's data begins with the target uid as a little-endian int.
     */
    private static final int ADD_BLACK_REQUEST = 4;
    private static final int EVENT_ADD_BLACK = 43;

    /**
     * Each add-black result as text, "black <uid>" or "failed <uid>", so one poll both waits for
     * the result and tells success from failure.
     */
    private final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
    /**
     * Black lists that the repository reports with its relation data. setUp drains the first one
     * so that a test's own load is read alone.
     */
    private final BlockingQueue<HashMap<Long, Black>> storedBlacks = new LinkedBlockingQueue<>();

    private final Object observer = new Observer();

    /**
     * One object serves both callback interfaces, so a single addObserver call covers them. Only
     * onRelationData, onAddBlack and onAddBlackFail record anything.
     */
    private class Observer implements RelationCallback.AddBlackCallback, RelationCallback.RelationRepositoryCallback {
        @Override
        public void onRelationData(HashMap<Long, Friend> friends, HashMap<Long, Black> blacks) {
            storedBlacks.add(blacks);
        }

        @Override
        public void onRelationFollows(List<FollowedUid> followedUids) {
        }

        @Override
        public void onRelationInit() {
        }

        @Override
        public void onAllFriendMessage(int unreadCount, List<FriendMessage> messages) {
        }

        @Override
        public void onRelationFollowRooms(List<RoomInfo> rooms) {
        }

        @Override
        public void onAddBlack(long uid) {
            answers.add("black " + uid);
        }

        @Override
        public void onAddBlackFail(long uid) {
            answers.add("failed " + uid);
        }
    }

    private IRelationApi api;

    @Before
    public void setUp() throws Exception {
        // The values are held before the repository starts, so anything read during init or load
        // already sees them. They are the same two values RepositoryManagerTest holds: key 59 as
        // one byte 1, and key 117 as 1001.
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1001).array());
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Registered before the load so that the load's onRelationData is not missed.
        NotificationCenter.INSTANCE.addObserver(observer);
        api = Transfer.getImpl(IRelationApi.class);
        RepositoryManager.getInstance().loadAllData();      // the store opens at login
        // Without this wait, the load's entry would still be queued when the first test awaits its
        // own load, and the assertion would read the old black list.
        ImEvents.await(storedBlacks);
        // the relations after login: 2002 is a friend
        HashMap<Long, Friend> friends = new HashMap<>();
        Friend friend = new Friend();
        friend.uid = 2002;
        friends.put(2002L, friend);
        // Feeds the friend map straight into the model, with an empty black map, so isFriend(2002)
        // is true when each test starts.
        VLApplication.instance().getModel(RelationModel.class).onRelationData(friends, new HashMap<Long, Black>());
    }

    @After
    public void tearDown() {
        // Removes the observer so it does not keep filling this instance's queues during later
        // tests.
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    @Test
    public void aBlackListedFriendLeavesTheFriendsAndStaysInTheStore() throws Exception {
        assertTrue(api.isFriend(2002));
        api.addBlack(2002, false);
        // Reads the first four bytes of the recorded add-black call as a little-endian int; they
        // must be the target uid, 2002.
        assertEquals(2002, ByteBuffer.wrap(ShadowCore.lastCall(ADD_BLACK_REQUEST).data).order(ByteOrder.LITTLE_ENDIAN).getInt());

        // A one-byte payload of 1 is the reply this test treats as success. The refusal test sends
        // 0 instead.
        Core.onNativeEvent(EVENT_ADD_BLACK, new byte[]{1});

        // Waits up to five seconds; a timeout gives null and fails the comparison.
        assertEquals("black 2002", answers.poll(5, TimeUnit.SECONDS));
        RelationModel model = VLApplication.instance().getModel(RelationModel.class);
        assertTrue(model.isInBlack(2002));
        assertFalse(api.isFriend(2002));

        // the store hands the black list back on the next load
        RepositoryManager.getInstance().loadAllData();
        // Containing 2002 shows that the add reached the store as well as the in-memory model.
        assertTrue(ImEvents.await(storedBlacks).containsKey(2002L));
    }

    @Test
    public void aRefusedBlackChangesNothing() throws Exception {
        api.addBlack(2002, false);
        Core.onNativeEvent(EVENT_ADD_BLACK, new byte[]{0});

        // A 0 reply must reach onAddBlackFail and leave the black list and the friend set exactly
        // as setUp made them.
        assertEquals("failed 2002", answers.poll(5, TimeUnit.SECONDS));
        assertFalse(VLApplication.instance().getModel(RelationModel.class).isInBlack(2002));
        assertTrue(api.isFriend(2002));
    }
}

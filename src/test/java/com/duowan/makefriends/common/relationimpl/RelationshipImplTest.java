/*
 * Checks the follow and unfollow round trip of the relationship implementation under Robolectric.
 * A call sends the target uid through ShadowCore as a 4-byte little-endian int. A native event is
 * then fed back through Core.onNativeEvent, and the main looper is idled so the answer reaches
 * both hasFollow and the live data returned by followSomeone. setUp seeds two core values and sets
 * up the repository manager with a main-looper handler before it fetches the implementation
 * through Transfer.
 */
package com.duowan.makefriends.common.relationimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.duowan.makefriends.common.provider.relationship.IRelationship;
import com.duowan.makefriends.framework.kt.DataObject2;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.viewmodel.SafeLiveData;
import com.duowan.makefriends.msg.repository.RepositoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class RelationshipImplTest {

    /**
     * Dispatch ids are passed to ShadowCore.lastCall to read back the request payloads, while the
     * event ids are fed to Core.onNativeEvent to stand for the server's answers.
     */
    private static final int ADD_FOLLOW_REQUEST = 2;
    private static final int CANCEL_FOLLOW_REQUEST = 3;
    private static final int EVENT_ADD_FOLLOW = 41;
    private static final int EVENT_CANCEL_FOLLOW = 42;

    private IRelationship relationship;

    @Before
    public void setUp() {
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, le(1001));
        // The handler is bound to the main looper, and the tests idle that looper after each event
        // so the work posted there runs before the checks.
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        relationship = Transfer.getImpl(IRelationship.class);
    }

    /**
     * Encodes v as four little-endian bytes; for 1001 (0x3E9) the array is E9 03 00 00.
     */
    private static byte[] le(int v) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
    }

    /**
     * Reads the first four bytes of the last payload sent under dispatchId as a little-endian int,
     * which is the inverse of le.
     */
    private static int sentUid(int dispatchId) {
        return ByteBuffer.wrap(ShadowCore.lastCall(dispatchId).data).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Test
    public void followGoesToTheServerAndItsAnswerReachesTheCaller() {
        SafeLiveData<DataObject2<Long, Boolean>> result = relationship.followSomeone(2002);
        assertEquals(2002, sentUid(ADD_FOLLOW_REQUEST));
        // Until the answer event arrives, the follow is not recorded.
        assertFalse(relationship.hasFollow(2002));

        // Payload {1} is an accepted follow; the second test sends {0} and gets a refusal.
        Core.onNativeEvent(EVENT_ADD_FOLLOW, new byte[]{1});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(relationship.hasFollow(2002));
        assertEquals(new DataObject2<>(2002L, true), result.getValue());

        // The live data from followSomeone is reused, so after the unfollow it carries (2002,
        // false).
        relationship.unfollowSomeone(2002);
        assertEquals(2002, sentUid(CANCEL_FOLLOW_REQUEST));
        // The cancel event carries an empty payload and still clears the follow.
        Core.onNativeEvent(EVENT_CANCEL_FOLLOW, new byte[0]);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(relationship.hasFollow(2002));
        assertEquals(new DataObject2<>(2002L, false), result.getValue());
    }

    @Test
    public void aRefusedFollowIsNotRecorded() {
        SafeLiveData<DataObject2<Long, Boolean>> result = relationship.followSomeone(3003);
        Core.onNativeEvent(EVENT_ADD_FOLLOW, new byte[]{0});
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(relationship.hasFollow(3003));
        // Even a refused follow posts a value, and its second field is false.
        assertNotNull(result.getValue());
        assertEquals(Boolean.FALSE, result.getValue().getField2());
    }
}

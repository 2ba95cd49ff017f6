/*
 * Exercises the Java side of the native bridge with Core shadowed: model calls are recorded by
 * ShadowCore per dispatch ID and read back field by field with UnPackHelper, while answers and
 * broadcasts are fed in through Core.onNativeEvent, packed with PackHelper. Observers added to the
 * process-wide NotificationCenter are listed in observers and removed after each test, so none
 * outlives it.
 */
package nativemap.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nativemap.java.callback.NativeMapModelCallback;
import nativemap.java.callback.SmallRoomBillboardModelCallback;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private final List<Object> observers = new ArrayList<>();

    @After
    public void tearDown() {
        for (Object o : observers) {
            NotificationCenter.INSTANCE.removeObserver(o);
        }
    }

    /**
     * Gives the packed arguments of the latest call on the dispatch ID, positioned at the first
     * field; the test fails if that ID was never called.
     */
    private static UnPackHelper recorded(int dispatchId) {
        ShadowCore.Call call = ShadowCore.lastCall(dispatchId);
        assertNotNull("no call " + dispatchId, call);
        return new UnPackHelper(ByteBuffer.wrap(call.data));
    }

    @Test
    public void followRequestGoesDownWithTheUid() {
        NativeMapModel.addFollowRequest(10086L);

        // addFollowRequest goes out on dispatch ID 2, whose first field reads back as the uid.
        assertEquals(10086, recorded(2).readInt());
    }

    @Test
    public void gettersReadTheEmptyAnswerAsEmpty() {
        // With nothing prepared to answer them, the getters give an empty collection, false and
        // null rather than throwing.
        assertTrue(NativeMapModel.setBlacklist().isEmpty());
        assertEquals(false, NativeMapModel.isInBlackList(1L));
        assertNull(SmallRoomModel.getMyRoomInfo());
        assertTrue(SmallRoomModel.getWaitQueue().isEmpty());
    }

    @Test
    public void boardAnswerReachesTheCallbackOfItsRequest() {
        final List<Types.SBoardUserInfo> received = new ArrayList<>();
        final Types.TBoardType[] type = new Types.TBoardType[1];
        SmallRoomBillboardModelCallback.SendQueryBoardReqCallback callback = new SmallRoomBillboardModelCallback.SendQueryBoardReqCallback() {
            @Override
            public void sendQueryBoardReq(Types.TRoomResultType rst, Types.TBoardType boardType, Types.TTimeType timeType, List<Types.SBoardUserInfo> info) {
                type[0] = boardType;
                received.addAll(info);
            }
        };
        SmallRoomBillboardModel.sendQueryBoardReq(Types.TBoardType.EBoardTypeCharm, Types.TTimeType.ETimeTypeWeek, 0, 20, callback);

        UnPackHelper request = recorded(315);
        // The request opens with a sequence number, then the board type, the time type and the two
        // ints 0 and 20 given to sendQueryBoardReq.
        int sequence = request.readInt();
        assertEquals(Types.TBoardType.EBoardTypeCharm.getValue(), request.readInt());
        assertEquals(Types.TTimeType.ETimeTypeWeek.getValue(), request.readInt());
        assertEquals(0, request.readInt());
        assertEquals(20, request.readInt());

        // the native side answers with the request's sequence as context
        Types.SBoardUserInfo user = new Types.SBoardUserInfo();
        user.uid = 777;
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.values()[0].getValue());
        answer.writeInt(Types.TBoardType.EBoardTypeCharm.getValue());
        answer.writeInt(Types.TTimeType.ETimeTypeWeek.getValue());
        answer.writeCollection(Arrays.asList(user));
        // Event 59 takes that sequence as its first argument; the answer's fields follow the
        // callback's parameters in order (result, board type, time type, user list), and the
        // callback passed with the request receives them.
        Core.onNativeEvent(sequence, 59, answer.toByteArray());

        assertEquals(Types.TBoardType.EBoardTypeCharm, type[0]);
        assertEquals(1, received.size());
        assertEquals(777, received.get(0).uid);
    }

    @Test
    public void broadcastEventReachesTheObservers() {
        final int[] reason = {-1};
        NativeMapModelCallback.KickedByOtherClientNotificationCallback observer = new NativeMapModelCallback.KickedByOtherClientNotificationCallback() {
            @Override
            public void onKickedByOtherClientNotification(int r) {
                reason[0] = r;
            }
        };
        observers.add(observer);
        NotificationCenter.INSTANCE.addObserver(observer);

        PackHelper event = new PackHelper();
        event.writeInt(3);
        // The two-argument form carries no sequence; event 10 with the int 3 reaches the
        // registered observer as reason 3.
        Core.onNativeEvent(10, event.toByteArray());

        assertEquals(3, reason[0]);
    }
}

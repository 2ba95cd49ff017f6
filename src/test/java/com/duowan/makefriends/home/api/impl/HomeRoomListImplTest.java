/*
 * Tests how the home tab room list loads from the native core and how its answers come back.
 * Loading the hot tab sends two requests under one dispatch id: one for the hot tab and one for
 * recommended rooms. The test finds both in ShadowCore's call record and answers each with its own
 * sequence number. It then checks the single load callback and the state that IHomeRoomListApi
 * reports afterwards.
 */
package com.duowan.makefriends.home.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.common.provider.home.api.IHomeRoomListApi;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.main.viewmodel.HomeRoomListViewModel;
import com.yy.wrapper.PackHelper;
import com.yy.wrapper.UnPackHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class HomeRoomListImplTest {

    private static final int QUERY_ROOM_LIST_BY_TAB = 363;
    private static final int ROOM_LIST_BY_TAB_ANSWER = 107;

    /** The requests for tab room lists: (sequence, room type). */
    private static List<int[]> roomListRequests() {
        List<int[]> requests = new ArrayList<>();
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == QUERY_ROOM_LIST_BY_TAB) {
                UnPackHelper in = new UnPackHelper(ByteBuffer.wrap(call.data));
                requests.add(new int[]{in.readInt(), in.readInt()});
            }
        }
        return requests;
    }

    /**
     * Packs an OK result, the owner uid list and one minimal room entry per listed uid, then
     * delivers it under the given sequence so it reaches the request that sent it.
     */
    private static void answerRoomList(int sequence, List<Long> owners, long... listedUids) {
        List<Types.SRoomRecommendInfo> listed = new ArrayList<>();
        for (long uid : listedUids) {
            Types.SRoomRecommendInfo info = new Types.SRoomRecommendInfo();
            info.uid = uid;
            info.roomId = new Types.SRoomId();
            info.mainTitle = "room of " + uid;
            info.subTitle = "";
            info.logoUrl = "";
            listed.add(info);
        }
        PackHelper answer = new PackHelper();
        answer.writeInt(Types.TRoomResultType.kRoomResultTypeOk.getValue());
        answer.writeCollection(owners);
        answer.writeCollection(listed);
        Core.onNativeEvent(sequence, ROOM_LIST_BY_TAB_ANSWER, answer.toByteArray());
    }

    @Test
    public void hotTabLoadsItsOwnersAndTheRecommendedRoomsFromTheServer() {
        HomeRoomListViewModel viewModel = new HomeRoomListViewModel();
        final List<Boolean> results = new ArrayList<>();
        // The callback is a Kotlin function type, so the lambda must return Unit.INSTANCE; the
        // test records only the success flag.
        viewModel.loadRoomList(HomeRoomTabImpl.HOT_TAB_ID, (success, held) -> {
            results.add(success);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();

        // the hot tab's owner list and the list of recommended rooms go out together
        List<int[]> requests = roomListRequests();
        assertEquals(2, requests.size());
        for (int[] request : requests) {
            // The two requests may come in either order, so each is answered by its room type: the
            // recommend query gets owner 44 and no rooms, and the other must be the hot tab.
            if (request[1] == com.duowan.makefriends.home.proto.FtsRoomListProtoQueue.ROOM_TYPE_RECOMMEND) {
                answerRoomList(request[0], Arrays.asList(44L));
            } else {
                assertEquals(HomeRoomTabImpl.HOT_TAB_ID, request[1]);
                // Three owners, 11, 22 and 33, but only one listed room, that of uid 11.
                answerRoomList(request[0], Arrays.asList(11L, 22L, 33L), 11L);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // Two answers yield exactly one callback, and it reports success.
        assertEquals(Arrays.asList(true), results);
        IHomeRoomListApi api = Transfer.getImpl(IHomeRoomListApi.class);
        assertTrue(api.hasThreeHours());
        assertFalse(api.isRoomTabListLoadComplete(HomeRoomTabImpl.HOT_TAB_ID));
    }
}

/*
 * Robolectric test of WeekStarModel driven through RoomChatActivity. A room is held via
 * RoomJoinTest.holdRoom, and opening the activity must send a week-star query for that room over
 * the SvcChannel. The test answers it under uri 14221 with gift 501 and one gift tile through
 * SvcDispatcher. It then checks that the model lists the gift and names it, and gives an empty
 * name for an unknown gift.
 */
package com.duowan.makefriends.model.weekstar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.duowan.makefriends.common.protocol.nano.FtsCommon;
import com.duowan.makefriends.common.protocol.nano.FtsWeekstar;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.room.RoomChatActivity;
import com.duowan.makefriends.room.RoomJoinTest;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.google.protobuf.nano.MessageNano;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class WeekStarModelTest {

    @Before
    public void setUp() {
        // Clears held answers and recorded calls left by other tests.
        ShadowCore.reset();
    }

    @Test
    public void theRoomAsksTheWeekStarsAndTheirGiftsAreMarked() throws Exception {
        RoomJoinTest.holdRoom("Stars", 9, 42, "Moon");
        Robolectric.buildActivity(RoomChatActivity.class).setup();

        List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
        // The query must be the last message sent after the activity is set up.
        SvcChannel.Sent last = sent.get(sent.size() - 1);
        assertEquals(SvcApp.WeekStar.getAppId(), last.appId);
        FtsWeekstar.WeekstarProto asked = FtsWeekstar.WeekstarProto.parseFrom(last.data);
        assertEquals(14220, asked.uri);
        // The held room's sid, 100, travels in the header.
        assertEquals(100, asked.header.roomId.getSid());

        FtsWeekstar.WeekstarProto answer = new FtsWeekstar.WeekstarProto();
        answer.uri = 14221;
        answer.header = new FtsCommon.PHeader();
        answer.header.result = new FtsCommon.PResult();
        // Result code 0 marks the answer as accepted.
        answer.header.result.code = 0;
        answer.infoRes = new FtsWeekstar.GetWeekStarInfoRes();
        answer.infoRes.giftIds = new long[]{501L};
        FtsWeekstar.GiftTile tile = new FtsWeekstar.GiftTile();
        tile.setGiftId(501L);
        tile.setName("Moonlight star");
        answer.infoRes.giftTiles = new FtsWeekstar.GiftTile[]{tile};
        // No looper idle follows, so the assertions rely on the model holding the gifts once
        // onReceiveData2 returns.
        SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.WeekStar.getAppId(), MessageNano.toByteArray(answer));

        WeekStarModel model = WeekStarModel.Companion.getInstance();
        assertTrue(model.getGiftIds().contains(501L));
        assertEquals("Moon", model.getWeekStarTiledGiftName(501L));
        // A gift id outside the answer yields an empty string, not null.
        assertEquals("", model.getWeekStarTiledGiftName(502L));
    }
}

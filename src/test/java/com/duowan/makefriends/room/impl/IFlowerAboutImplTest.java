/*
 * Feeds a packed flower-gift record through the native event path and checks that IFlowerAbout,
 * obtained from Transfer, publishes it as a RoomSendFlowerInfo. The sender, receiver and
 * big-flower flag map from fromUid, toUid and isBig.
 */
package com.duowan.makefriends.room.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.makefriends.common.provider.flower.IFlowerAbout;
import com.duowan.makefriends.common.provider.flower.data.RoomSendFlowerInfo;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.yy.wrapper.PackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class IFlowerAboutImplTest {

    @Before
    public void setUp() {
        // Resets ShadowCore before each test so that state from another test does not carry over.
        ShadowCore.reset();
    }

    @Test
    public void theFlowersGivenInTheRoomAreTold() {
        IFlowerAbout flowers = Transfer.getImpl(IFlowerAbout.class);
        Types.SRoomSendFlowerInfo given = new Types.SRoomSendFlowerInfo();
        given.fromUid = 7;
        given.toUid = 42;
        given.count = 1;
        given.isBig = true;
        PackHelper event = new PackHelper();
        event.writePackable(given);

        // The main looper is idled next so that work posted for the event has run before the value
        // is read.
        Core.onNativeEvent(68, event.toByteArray());
        shadowOf(Looper.getMainLooper()).idle();

        // reviceFlower is checked through its latest value rather than through an observer, so
        // only the most recent gift is seen.
        RoomSendFlowerInfo told = flowers.reviceFlower().getValue();
        assertEquals(Long.valueOf(7), told.getSenderUid());
        assertEquals(Long.valueOf(42), told.getReceiverUid());
        assertEquals(Boolean.TRUE, told.getBigFlower());
    }
}

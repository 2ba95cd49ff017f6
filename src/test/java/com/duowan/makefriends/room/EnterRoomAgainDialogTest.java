package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.wrapper.UnPackHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class EnterRoomAgainDialogTest {

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
    }

    @Test
    public void confirmingJoinsTheLastRoomWhileDecliningJoinsNothing() {
        RoomJoinTest.ListScreen list = Robolectric.buildActivity(RoomJoinTest.ListScreen.class).setup().get();

        EnterRoomAgainDialog.showEnterAgain(RoomJoinTest.roomId(100, 200), "Night talk", "");
        shadowOf(Looper.getMainLooper()).idle();
        EnterRoomAgainDialog offer = (EnterRoomAgainDialog) list.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Night talk", ((TextView) offer.getView().findViewById(R.id.room_name)).getText().toString());
        offer.getView().findViewById(R.id.no_need).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(ShadowCore.lastCall(185));

        EnterRoomAgainDialog.showEnterAgain(RoomJoinTest.roomId(100, 200), "Night talk", "");
        shadowOf(Looper.getMainLooper()).idle();
        offer = (EnterRoomAgainDialog) list.getSupportFragmentManager().getFragments().get(0);
        offer.getView().findViewById(R.id.enter_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Types.SRoomId asked = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(185).data)).readPackable(Types.SRoomId.class);
        assertEquals(100, asked.sid);
        assertEquals(200, asked.ssid);
        Fragment loading = list.getSupportFragmentManager().findFragmentByTag("RoomLoadingDialog");
        assertTrue(loading.isAdded());
        assertTrue(offer.isRemoving() || !offer.isAdded());
    }
}

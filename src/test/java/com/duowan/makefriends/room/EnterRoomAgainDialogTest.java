/*
 * Drives the reconnect offer. A room is joined from RoomJoinTest's list screen, then the network
 * is dropped and restored through Robolectric's ConnectivityManager shadow. After that, the list
 * screen must hold an EnterRoomAgainDialog for the room it left. Confirming must send a join
 * request on dispatch 185 and add the loading dialog; declining must send none, and a later
 * reconnect must offer nothing. The list controller is rebuilt in @Before after the shadow is
 * reset. offerAfterANetworkBreak depends on its order: break, reset, tear down the room, then
 * restore.
 */
package com.duowan.makefriends.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.ByteBuffer;

import nativemap.java.ShadowCore;
import nativemap.java.Types;

@RunWith(RobolectricTestRunner.class)
public class EnterRoomAgainDialogTest {

    /**
     * Rebuilt for each test, so no fragment from an earlier offer is still attached.
     */
    private ActivityController<RoomJoinTest.ListScreen> listController;

    @Before
    public void forgetTheCoresState() {
        ShadowCore.reset();
        listController = Robolectric.buildActivity(RoomJoinTest.ListScreen.class).setup();
    }

    private static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both states use wifi; only the connected flag and the states differ.
        shadowOf(cm).setActiveNetworkInfo(connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        // The broadcast followed by the idle lets connectivity receivers run before the caller
        // checks anything.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the room joined from the list the network breaks and comes back: the room left is offered. */
    private EnterRoomAgainDialog offerAfterANetworkBreak() {
        ActivityController<RoomChatActivity> room = RoomJoinTest.joinFrom(listController.get(), 50, Types.TTemplateType.ETemplateTypeNormal);
        network(false);
        // Losing the network must record a quit call on 184 and finish the room screen.
        assertNotNull("the room is quit", ShadowCore.lastCall(184));
        assertTrue(room.get().isFinishing());
        // the core has left the room: it holds none from here on
        ShadowCore.reset();
        // The room screen is torn down and the list resumed, so the list is in the foreground when
        // the network returns.
        room.pause().stop().destroy();
        listController.pause().resume();

        network(true);
        EnterRoomAgainDialog offer = (EnterRoomAgainDialog) listController.get().getSupportFragmentManager().getFragments().get(0);
        assertEquals("Night talk", ((TextView) offer.getView().findViewById(R.id.room_name)).getText().toString());
        return offer;
    }

    @Test
    public void aRoomLeftAtANetworkBreakIsOfferedWhenTheNetworkIsBackAndConfirmingJoinsIt() {
        EnterRoomAgainDialog offer = offerAfterANetworkBreak();
        offer.getView().findViewById(R.id.enter_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The join request carries the room id packed as SRoomId; sid 100 and ssid 200 must match
        // the room left.
        Types.SRoomId asked = new UnPackHelper(ByteBuffer.wrap(ShadowCore.lastCall(185).data)).readPackable(Types.SRoomId.class);
        assertEquals(100, asked.sid);
        assertEquals(200, asked.ssid);
        Fragment loading = listController.get().getSupportFragmentManager().findFragmentByTag("RoomLoadingDialog");
        assertTrue(loading.isAdded());
    }

    @Test
    public void decliningTheOfferJoinsNothingAndTheNextReconnectOffersNothing() {
        offerAfterANetworkBreak().getView().findViewById(R.id.no_need).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After declining, no fragment remains and no join request was recorded.
        assertTrue(listController.get().getSupportFragmentManager().getFragments().isEmpty());
        assertNull(ShadowCore.lastCall(185));

        // A second restore with no new break in between must not show the offer again.
        network(true);
        assertTrue(listController.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}

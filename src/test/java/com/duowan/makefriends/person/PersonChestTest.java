/*
 * Tests PersonModel's chest timer and chest opening through ChestCallback events recorded as
 * strings. The countdown test holds a delta of 2 in the core and expects the timer to report 0:0:2
 * at once, reach 0:0:0 within five simulated seconds and then post nothing more. The opening test
 * calls sendGetWhiteCrystal and reads the context int at the start of the recorded core call. It
 * then raises a native event with that context and a boolean-plus-int reply, which must arrive as
 * onGetWhiteCrystal.
 */
package com.duowan.makefriends.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.duowan.makefriends.person.callback.ChestCallback;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

@RunWith(RobolectricTestRunner.class)
public class PersonChestTest {

    /**
     * Core keys: one held as the chest delta, one recorded when the chest is opened.
     */
    private static final int BAO_XIANG_DELTA = 137;
    private static final int BOX_ADD_MONEY = 287;

    /**
     * Callback results as text in arrival order; countdown ticks are written as hours:min:sec.
     */
    private final List<String> events = new ArrayList<>();

    private final ChestCallback observer = new ChestCallback() {
        @Override
        public void onGetWhiteCrystal(boolean isSuccess, int crystalNum) {
            events.add("crystal " + isSuccess + " " + crystalNum);
        }

        @Override
        public void onTime(int hours, int min, int sec) {
            events.add(hours + ":" + min + ":" + sec);
        }

        @Override
        public void onBoxLogin() {
            events.add("login");
        }
    };

    @After
    public void tearDown() {
        NotificationCenter.INSTANCE.removeObserver(observer);
    }

    @Test
    public void theChestCountsDownToItsOpeningAndStops() {
        PackHelper delta = new PackHelper();
        delta.writeInt(2);
        ShadowCore.hold(BAO_XIANG_DELTA, delta.toByteArray());
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);

        // The model returns the held value, 2, which the timer then counts down as seconds.
        assertEquals(2, model.getChestDelta());
        model.startGetWhiteCrystalTimer();
        assertEquals("0:0:2", events.get(0));
        for (int i = 0; i < 5; i++) {
            // Advances simulated time one second per step, five times, well past the 2 seconds
            // left.
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        assertEquals("0:0:0", events.get(events.size() - 1));
        int count = events.size();
        // Three more seconds add no events, so the timer stops at zero instead of repeating or
        // going negative.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(count, events.size());
    }

    @Test
    public void openingTheChestAsksTheCoreAndItsAnswerTellsTheCrystals() {
        PersonModel model = VLApplication.instance().getModel(PersonModel.class);
        NotificationCenter.INSTANCE.addObserver(observer);

        model.sendGetWhiteCrystal();
        ShadowCore.Call call = ShadowCore.lastCall(BOX_ADD_MONEY);
        assertNotNull(call);
        // The first int of the call's data is the context that the reply must carry back.
        int context = new com.yy.wrapper.UnPackHelper(ByteBuffer.wrap(call.data)).readInt();
        PackHelper answer = new PackHelper();
        answer.writeBoolean(true);
        answer.writeInt(30);
        // The reply is packed as true then 30 and raised with event id 31 under that context; it
        // must come back as "crystal true 30".
        Core.onNativeEvent(context, 31, answer.toByteArray());
        assertEquals("crystal true 30", events.get(events.size() - 1));
    }
}

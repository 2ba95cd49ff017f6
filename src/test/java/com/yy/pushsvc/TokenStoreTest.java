/*
 * Checks TokenStore's two dispatch paths against a fresh receiver per test: a token is kept in
 * memory and in PushDBHelper and announced to the app, and a message reaches the app once per
 * msgid.
 */
package com.yy.pushsvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.pushsvc.simplify.PushDBHelper;
import com.yy.pushsvc.simplify.TokenStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TokenStoreTest {
    private Application app;
    private RecordingPushReceiver receiver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        YYPush.getInstace().init(app, null, "mi-id", "mi-key", true);
        receiver = RecordingPushReceiver.register(app);
    }

    @Test
    public void aTokenIsStoredAndHandedToTheApp() {
        TokenStore.getInstance().dispatchToken(app, "yypush", "token-7");
        // The receiver's callback is checked only after the main looper has run what the dispatch
        // queued there.
        ShadowLooper.idleMainLooper();

        assertEquals("token-7", TokenStore.getInstance().getTokenID());
        assertEquals("token-7", PushDBHelper.getInstance(app).getPushDeviceInfo().mToken);
        assertTrue(receiver.calls.contains("token yypush token-7"));
    }

    @Test
    public void aMessageIsDeliveredOnceAndItsRepeatDropped() {
        String message = "{\"msgid\":9001,\"pushid\":5,\"payload\":\"hello\"}";

        assertTrue(TokenStore.getInstance().dispacthMsg(app, "Xiaomi", message));
        // The same text again, with msgid 9001, is refused with false; the count below shows the
        // repeat never reached the receiver.
        assertFalse(TokenStore.getInstance().dispacthMsg(app, "Xiaomi", message));
        ShadowLooper.idleMainLooper();

        assertEquals(1, receiver.calls.stream().filter(c -> c.startsWith("message 9001 hello")).count());
    }
}

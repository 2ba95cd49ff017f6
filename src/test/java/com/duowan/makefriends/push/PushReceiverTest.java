/*
 * Follows a logged-in start from SplashActivity. The push SDK binds the user at a fake gateway,
 * and notification clicks, a chat-service push frame and a delayed unbind of the old push token
 * follow. The gateway answers RegPushApp with resCode 0. ShadowCore supplies the held uid and
 * records native calls, which imLoginTickets counts. Clicks enter through
 * TokenStore.dispatchNotification followed by a looper drain, and the next started activity then
 * shows where each click led. The steps share one test because each depends on the state the one
 * before left.
 */
package com.duowan.makefriends.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.duowan.makefriends.common.protocol.nano.Yychat;
import com.duowan.makefriends.common.provider.sdkmiddleware.api.ISvc;
import com.duowan.makefriends.common.svc.SvcApp;
import com.duowan.makefriends.framework.moduletransfer.Transfer;
import com.duowan.makefriends.framework.slog.JsonPreference;
import com.duowan.makefriends.main.MainActivity;
import com.duowan.makefriends.prelogin.SplashActivity;
import com.duowan.makefriends.sdkmiddleware.svc.SvcChannel;
import com.duowan.makefriends.svc.SvcDispatcher;
import com.duowan.makefriends.util.CommonUtils;
import com.google.protobuf.nano.MessageNano;
import com.yy.pushsvc.FakePushGateway;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;

// A sandbox of its own (an extra instrumented package sets its configuration apart): the push SDK
// keeps one bind in flight and the device's tokens per process, which other tests' logins touch.
@Config(instrumentedPackages = "com.vivo.push")
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private static final int EVENT_LOGIN_SUCCEEDED = 4;
    private static final int IM_LOGIN_TICKET = 311;

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ShadowCore.reset();
    }

    /**
     * Counts every recorded call with dispatch id 311. Callers compare counts before and after a
     * step, since earlier steps may already have made such calls.
     */
    private static int imLoginTickets() {
        int n = 0;
        for (ShadowCore.Call call : ShadowCore.getCalls()) {
            if (call.dispatchId == IM_LOGIN_TICKET) {
                n++;
            }
        }
        return n;
    }

    private void click(String payload) throws Exception {
        // Dispatches the click as the SDK would, with msgid 7 and the given payload. The drain
        // then runs whatever the handler posts to the main thread.
        TokenStore.getInstance().dispatchNotification(app, "NotificationClicked", "yypush",
                new JSONObject().put("msgid", 7).put("payload", payload));
        ShadowLooper.idleMainLooper();
    }

    private MainActivity clickToMain(String payload) throws Exception {
        click(payload);
        // getNextStartedActivity consumes the intent, so each click's result is read once and does
        // not leak into the next check.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, opened).setup().get();
    }

    @Test
    public void aLoggedInStartBindsTheUserAndThePushesReachTheApp() throws Exception {
        FakePushGateway gateway = new FakePushGateway().answer("/push/RegPushApp", "{\"resCode\":0}").start();
        try {
            // a logged-in start: the splash hands on home, then the core reports the login
            JsonPreference.save(app, "guide_view", CommonUtils.getAppVersion(app));
            // The held 4-byte little-endian int 1001 is the value the gateway bind later carries
            // as account "1001".
            ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1001).array());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Two seconds of looper time let the splash's delayed hand-off run before its started
            // activity is read.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // the device's tokens, from the gateway and the phone maker's push service
            TokenStore.getInstance().dispatchToken(app, "yypush", "token-b");
            TokenStore.getInstance().dispatchToken(app, "Xiaomi", "mi-token");
            Core.onNativeEvent(EVENT_LOGIN_SUCCEEDED, new byte[0]);
            ShadowLooper.idleMainLooper();

            // the push SDK binds the user at its gateway
            JSONObject bind = new JSONObject(gateway.take("/push/RegPushApp").body);
            assertEquals("1001", bind.getString("account"));

            // a clicked chat notification, as the SDK hands it to the app, opens the main window and
            // over it the sender's chat; another command opens the main window only, none opens nothing
            MainActivity main = clickToMain("{\"cmd\":\"IMChat\",\"params\":{\"uid\":2002}}");
            // The chat is started from MainActivity, not from the application, so it is read from
            // the main activity's shadow.
            Intent chat = shadowOf(main).getNextStartedActivity();
            assertEquals("com.duowan.makefriends.msg.MsgChatActivity", chat.getComponent().getClassName());
            assertEquals(2002L, chat.getLongExtra("uid", 0));
            // A command other than IMChat still opens MainActivity, which clickToMain asserts, but
            // nothing over it.
            assertNull(shadowOf(clickToMain("{\"cmd\":\"Other\"}")).getNextStartedActivity());
            click("{\"params\":{\"uid\":2002}}");
            // A payload with no cmd starts no activity at all.
            assertNull(shadowOf(app).getNextStartedActivity());

            // the chat service's push frame asks to reload the chats: the IM cloud logs in again
            int tickets = imLoginTickets();
            Yychat.PSC_YYChatProto frame = new Yychat.PSC_YYChatProto();
            frame.uri = 9;
            frame.payloadNotify = new Yychat.PSC_PayloadNotify().setCid("c").setSeqno("1").setContent("{\"cmd\":\"ReloadImChat\"}");
            SvcDispatcher.getInstance().getSvcImpl().onReceiveData2(SvcApp.ChatImAppId.getAppId(), MessageNano.toByteArray(frame));
            ShadowLooper.idleMainLooper();
            // Exactly one more 311 call means exactly one new IM login.
            assertEquals(tickets + 1, imLoginTickets());

            // ten seconds after the login the old push channel's token is unbound at the chat service
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            List<SvcChannel.Sent> sent = ((SvcChannel) Transfer.getHub(ISvc.class)).getSent();
            // Only the last frame sent on the service channel is parsed; it must be the unbind,
            // with uri 8.
            Yychat.PCS_YYChatProto unbind = Yychat.PCS_YYChatProto.parseFrom(sent.get(sent.size() - 1).data);
            assertEquals(8, unbind.uri);
            String oldToken = app.getSharedPreferences("SharedPreferencePushGenerator", Context.MODE_PRIVATE).getString("pushId", "");
            // The stored token must be nonempty, so the equality below compares a real token.
            assertTrue(oldToken.length() > 0);
            assertEquals(oldToken, unbind.unbindTokenIdReq.getTokenId());
        } finally {
            // Stopping the gateway in finally keeps a failed assertion from leaving it running.
            gateway.stop();
        }
    }
}

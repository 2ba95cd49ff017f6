/*
 * Runs bindAccount against a FakePushGateway answering /push/RegPushApp with resCode 0, checking
 * the posted JSON and the bind result the receiver records.
 */
package com.yy.pushsvc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YYTokenBindHttpTest {
    private Application app;
    private FakePushGateway gateway;
    private RecordingPushReceiver receiver;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gateway = new FakePushGateway().answer("/push/RegPushApp", "{\"resCode\":0}").start();
        YYPush.getInstace().init(app, null, "mi-id", "mi-key", true);
        receiver = RecordingPushReceiver.register(app);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void bindPostsTheAccountWithTheDeviceTokensAndHandsTheResultToTheApp() throws Exception {
        TokenStore.getInstance().dispatchToken(app, "yypush", "token-b");
        // Two tokens are stored, and the body below must carry the "yypush" one as tokenID and the
        // "Xiaomi" one as thirdtokenSys.
        TokenStore.getInstance().dispatchToken(app, "Xiaomi", "mi-token");

        // The return value is checked first; the request is then awaited through take(), since it
        // need not have arrived yet.
        assertEquals(YYPushKitErrorCodes.SUCCESS, YYPush.getInstace().bindAccount("42"));

        JSONObject body = new JSONObject(gateway.take("/push/RegPushApp").body);
        assertEquals("42", body.getString("account"));
        assertEquals(1, body.getInt("appID"));
        assertEquals("token-b", body.getString("tokenID"));
        assertEquals("mi-token", body.getString("thirdtokenSys"));
        // Result 0 from the answer, and the account "42" as the message.
        receiver.await("bind 0 42");
    }

    @Test
    public void anUnsetAccountIsNotBound() {
        // Both "0" and the empty string count as no account and are refused with PARAM_ERROR.
        assertEquals(YYPushKitErrorCodes.PARAM_ERROR, YYPush.getInstace().bindAccount("0"));
        assertEquals(YYPushKitErrorCodes.PARAM_ERROR, YYPush.getInstace().bindAccount(""));
    }
}

/*
 * Runs YYSetTagHttp against a FakePushGateway that answers /push/SetTag with resCode 0, checking
 * both the JSON it posts and the result handed to the app's receiver.
 */
package com.yy.pushsvc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.report.YYSetTagHttp;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YYSetTagHttpTest {
    private Application app;
    private FakePushGateway gateway;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The gateway is started, writing its address and setting the TLS defaults, before the SDK
        // is initialised.
        gateway = new FakePushGateway().answer("/push/SetTag", "{\"resCode\":0}").start();
        YYPush.getInstace().init(app, null, "mi-id", "mi-key", true);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void tagsArePostedForTheTokenAndTheResultHandedToTheApp() throws Exception {
        RecordingPushReceiver receiver = RecordingPushReceiver.register(app);
        // The token dispatched here is what the posted body must carry as tokenID.
        TokenStore.getInstance().dispatchToken(app, "yypush", "token-t");

        // setTag returns before the gateway needs to have seen the post; take() and await() do the
        // waiting.
        assertEquals(YYPushKitErrorCodes.SUCCESS, YYSetTagHttp.getInstance().setTag(new JSONArray().put("vip"), true));

        JSONObject body = new JSONObject(gateway.take("/push/SetTag").body);
        assertEquals("vip", body.getJSONArray("tag").getString(0));
        assertEquals(true, body.getBoolean("append"));
        assertEquals("token-t", body.getString("tokenID"));
        // The answer's resCode 0 reaches the receiver as "setTag 0".
        receiver.await("setTag 0");
    }

    @Test
    public void noTagsAreRefused() {
        assertEquals(YYPushKitErrorCodes.PARAM_ERROR, YYSetTagHttp.getInstance().setTag(new JSONArray(), false));
    }
}

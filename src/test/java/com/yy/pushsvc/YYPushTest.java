package com.yy.pushsvc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.yy.pushsvc.receiver.YYPushKitErrorCodes;
import com.yy.pushsvc.simplify.PushDBHelper;
import com.yy.pushsvc.simplify.TokenStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

// The SDK registers the device with the gateway once per process, so this test must be the first to
// init it: a sandbox of its own (an extra instrumented package sets its configuration apart) and a
// plain Application, whose start inits nothing.
@Config(instrumentedPackages = "com.igexin", application = Application.class)
@RunWith(RobolectricTestRunner.class)
public class YYPushTest {

    @Test
    public void initRegistersTheDeviceAndStoresTheTokenTheGatewayIssues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FakePushGateway gateway = new FakePushGateway().answer("/push/PushLogin", "{\"tokenID\":\"token-g\"}").start();
        CompletableFuture<String> issued = new CompletableFuture<>();
        try {
            YYPush.getInstace().init(app, new YYPush.IYYPushTokenCallback() {
                @Override
                public void onSuccess(String pushToken) {
                    issued.complete(pushToken);
                }

                @Override
                public void onFailed(YYPushKitErrorCodes errorCode) {
                    issued.completeExceptionally(new AssertionError(errorCode));
                }
            }, "mi-id", "mi-key", true);

            JSONObject login = new JSONObject(gateway.take("/push/PushLogin").body);
            assertEquals(1, login.getInt("appid"));
            assertEquals("token-g", issued.get(10, TimeUnit.SECONDS));
            assertEquals("token-g", TokenStore.getInstance().getTokenID());
            assertEquals("token-g", PushDBHelper.getInstance(app).getPushDeviceInfo().mToken);
        } finally {
            gateway.stop();
        }
    }
}

/*
 * Feeds a raw transmit message into the intent service and waits for the receiver registered on
 * the app's push action to record it as a click.
 */
package com.yy.pushsvc.GTPush;

import android.app.Application;

import com.igexin.sdk.message.GTTransmitMessage;
import com.yy.pushsvc.RecordingPushReceiver;
import com.yy.pushsvc.YYPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushGTIntentServiceTest {

    @Test
    public void aGetuiMessageReachesTheAppAsANotificationClick() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YYPush.getInstace().init(app, null, "mi-id", "mi-key", true);
        RecordingPushReceiver receiver = RecordingPushReceiver.register(app);
        PushGTIntentService service = Robolectric.setupService(PushGTIntentService.class);

        // The payload is itself JSON escaped inside the message; the expected call shows it
        // unescaped, with msgid 77 and the channel name "GeTui".
        String message = "{\"msgid\":77,\"pushid\":3,\"payload\":\"{\\\"cmd\\\":\\\"IMChat\\\"}\"}";
        service.onReceiveMessageData(service, new GTTransmitMessage(message.getBytes()));

        receiver.await("clicked 77 {\"cmd\":\"IMChat\"} GeTui");
    }
}

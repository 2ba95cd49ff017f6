/*
 * Tests PushService under Robolectric with nativeHelper as its native layer. nativeHelper records
 * the requests the service sends and exposes the event handler, so a test can inject a login
 * reply. The cases cover the login and its token, a restart into the test environment, a broadcast
 * notice's ticker, and the log rollover at service creation.
 */
package com.yy.pushsvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.yy.pushsvc.jni.nativeHelper;
import com.yy.pushsvc.msg.EventType;
import com.yy.pushsvc.msg.PushLoginRes;
import com.yy.pushsvc.msg.PushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void startLogsInToTheChannelAndHandsTheIssuedTokenToTheApp() {
        // Each case starts the service with AppID 1, and the login cases pass it through
        // startCommand.
        Intent start = new Intent().putExtra("AppID", 1);
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);

        boolean loginSent = false;
        // Any recorded request of type EVENT_PUSH_SVC_INFO counts as the login having been sent.
        for (nativeHelper.Request request : nativeHelper.requests()) {
            loginSent |= request.type == EventType.EVENT_PUSH_SVC_INFO;
        }
        assertTrue(loginSent);
        assertTrue(nativeHelper.isRunning());

        answerLogin("token-1");

        // The token from the injected reply must end up in the PushConfig singleton byte for byte.
        assertArrayEquals("token-1".getBytes(), PushConfig.getPushConfig().getToken());
    }

    @Test
    public void switchingToTheTestEnvironmentHandsTheAppTheNewTokenNotTheStaleOne() {
        // A live service logs in first and is destroyed before a second one starts with TestFlag
        // set.
        ServiceController<PushService> live = Robolectric.buildService(PushService.class,
                new Intent().putExtra("AppID", 1)).create().startCommand(0, 1);
        answerLogin("live-token");
        live.destroy();

        Intent testStart = new Intent().putExtra("AppID", 1).putExtra("TestFlag", true);
        Robolectric.buildService(PushService.class, testStart).create().startCommand(0, 1);
        answerLogin("test-token");

        // PushConfig is shared by both service instances, so this shows the second login's token
        // replaced the first rather than the stale one being kept.
        assertArrayEquals("test-token".getBytes(), PushConfig.getPushConfig().getToken());
    }

    @Test
    public void aBroadcastNoticeShowsItsChineseTitleAsSent() {
        PushService service = Robolectric.buildService(PushService.class,
                new Intent().putExtra("AppID", 1)).create().startCommand(0, 1).get();
        // The fields go in order: an int, three length-prefixed strings and a byte array, matching
        // the order handlePushMessage reads them back. The first string is the title checked
        // below.
        Marshallable body = new Marshallable();
        body.pushInt(0);
        body.pushString16("\u65b0\u6d88\u606f");
        body.pushString16("hello");
        body.pushString16("");
        body.pushBytes(new byte[0]);
        PushMessage msg = new PushMessage();
        msg.msgID = 77;
        msg.msgType = 1;
        msg.msgBody = body.marshall();

        // The message is handed straight to the service, bypassing the native layer.
        service.handlePushMessage(msg);

        NotificationManager nm = service.getSystemService(NotificationManager.class);
        // The ticker must equal the title exactly, so its non-ASCII characters have to survive
        // marshalling and unmarshalling unchanged.
        assertEquals("\u65b0\u6d88\u606f",
                Shadows.shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
    }

    @Test
    public void anOversizedLogIsSetAsideAndNewLinesGoToAFreshOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "pushlog");
        dir.mkdirs();
        RandomAccessFile log = new RandomAccessFile(new File(dir, "pushsvc_log.txt"), "rw");
        // Pre-sizes the current log to 2 × 1024 × 1024 = 2097152 bytes.
        log.setLength(2 * 1024 * 1024);
        log.close();
        // init comes first so the config path below can be resolved.
        PushFileHelper.instance().init(app);
        FileWriter config = new FileWriter(PushFileHelper.instance().getPushLogConfigFilePath());
        // The log config names the directory that holds the oversized log.
        config.write(dir.getPath() + "\n");
        config.close();
        // Sets up the state the service sees at creation: storage mounted, and PushService listed
        // as running in this very process.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PushService.class);
        running.pid = android.os.Process.myPid();
        Shadows.shadowOf(app.getSystemService(ActivityManager.class))
                .setServices(Collections.singletonList(running));

        // Only create runs here; no start command is sent.
        Robolectric.buildService(PushService.class, new Intent().putExtra("AppID", 1)).create();

        // The whole 2 MiB file is moved aside as the backup with its length intact.
        assertEquals(2 * 1024 * 1024, new File(dir, "pushsvc_log_bak.txt").length());
        File fresh = new File(dir, "pushsvc_log.txt");
        // New lines are written asynchronously, so this polls up to 300 × 100 ms (30 s) and stops
        // at the first non-empty length.
        for (int i = 0; i < 300 && fresh.length() == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(fresh.length() > 0);
    }

    /**
     * Builds a login reply with code 200 and the given token, and feeds it through nativeHelper's
     * handler as EVENT_LOGIN_RES. It then idles the main looper so any handling posted there
     * finishes before the caller asserts.
     */
    private static void answerLogin(String token) {
        PushLoginRes res = new PushLoginRes();
        res.deviceID = "dev".getBytes();
        res.tokenID = token.getBytes();
        res.verify = new byte[0];
        res.context = new byte[0];
        res.resCode = 200;
        res.failMsg = new byte[0];
        nativeHelper.eventHandler().onEvent(EventType.EVENT_LOGIN_RES, res.marshall());
        ShadowLooper.idleMainLooper();
    }
}

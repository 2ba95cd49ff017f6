/*
 * Drives UpdateModel end to end, with a MockWebServer standing in for the config service and the
 * native core's check-update event injected directly. The dispatcher answers update-config queries
 * with the current notice and records their paths, serves a three-byte APK body, and returns an
 * empty JSON object for any other path. A test sets notice to pick the update type, fires the
 * event, and then polls the main looper until the dialog or the install intent appears.
 */
package com.duowan.makefriends.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.duowan.makefriends.vl.VLActivity;
import com.duowan.makefriends.vl.VLApplication;
import com.yy.androidlib.util.notification.NotificationCenter;
import com.yy.sdk.patchsdk.AppEntry;
import com.yy.wrapper.PackHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import nativemap.java.Core;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class)
public class UpdateModelTest {

    /**
     * Default notice with updateType 1 and cancel and confirm texts; the first test expects its
     * message and cancel text on the dialog.
     */
    private static final String NOTICE = "{\"version\":\"99.0.0\",\"updateType\":1,\"title\":\"发现新版本\","
            + "\"message\":\"修复了一些问题\",\"cancelText\":\"以后再说\",\"confirmText\":\"立即更新\","
            + "\"downloadUrl\":\"http://127.0.0.1/xunhuan.apk\"}";

    private final MockWebServer configService = new MockWebServer();
    /**
     * Written on the server's thread and read on the test thread, hence the copy-on-write list.
     * Its size counts how many update checks reached the service.
     */
    private final List<String> updateQueries = new CopyOnWriteArrayList<String>();
    /**
     * Volatile because the dispatcher reads it on the server thread after a test replaces it.
     */
    private volatile String notice = NOTICE;

    @Before
    public void startConfigService() throws Exception {
        configService.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("key=AndroidUpdateConfig")) {
                    updateQueries.add(request.getPath());
                    return new MockResponse().setBody(notice);
                }
                if (request.getPath().equals("/xunhuan.apk")) {
                    // These three bytes are what the forced-update test finds as the downloaded
                    // file's length.
                    return new MockResponse().setBody("APK");
                }
                return new MockResponse().setBody("{}");
            }
        });
        configService.start();
        String base = configService.url("").toString();
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("config_base", base.substring(0, base.length() - 1)).commit();
    }

    @After
    public void stopConfigService() throws Exception {
        configService.shutdown();
        // the observer registry outlives this test's application
        NotificationCenter.INSTANCE.removeObserver(VLApplication.instance().getModel(UpdateModel.class));
    }

    @Test
    public void aNewerVersionIsOfferedAndARefusalIsRememberedForADay() throws Exception {
        VLActivity screen = Robolectric.buildActivity(VLActivity.class).setup().get();

        shouldCheckUpdate();
        AlertDialog offer = (AlertDialog) waitForDialog(null);
        assertEquals(1, updateQueries.size());
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        // Refusing the offer stores a timestamp under refuse_ts in the update preferences; 0 is
        // the default returned when the key is absent.
        long refused = screen.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("refuse_ts", 0);
        assertTrue(refused > 0);

        // the next automatic check asks again, but offers nothing within a day of the refusal
        shouldCheckUpdate();
        // Waits up to 300 rounds for the second query to reach the service.
        for (int i = 0; i < 300 && updateQueries.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, updateQueries.size());
        // After the query, 200 ms and a looper idle give any dialog time to appear. The latest
        // dialog must then be the refused offer or one that is not showing.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertTrue(ShadowDialog.getLatestDialog() == offer || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aForcedUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        notice = "{\"version\":\"99.0.0\",\"updateType\":2,\"title\":\"发现新版本\","
                + "\"noticeMessage\":\"请更新到新版本\",\"downloadUrl\":\"" + configService.url("/xunhuan.apk") + "\"}";
        Robolectric.buildActivity(VLActivity.class).setup();

        shouldCheckUpdate();
        AlertDialog forced = (AlertDialog) waitForDialog(null);
        assertEquals("请更新到新版本", ((TextView) forced.findViewById(android.R.id.message)).getText().toString());
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Polls up to 500 rounds for an activity start; if none comes, install stays null and the
        // first assertion below fails on it.
        Intent install = null;
        for (int i = 0; i < 500 && install == null; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file is named after the notice's version, and its length of 3 matches the APK body
        // the dispatcher serves.
        assertEquals("xunhuan-99.0.0.apk", apk.getName());
        assertEquals(3, apk.length());
    }

    /** The native core's "should check update" event (78), as it reaches the app. */
    private static void shouldCheckUpdate() {
        PackHelper event = new PackHelper();
        event.writeBoolean(true);
        Core.onNativeEvent(78, event.toByteArray());
    }

    /**
     * Returns the newest showing dialog other than previous, polling for up to 500 rounds of 10 ms
     * idle and 10 ms sleep. Both callers pass null, so any showing dialog counts.
     */
    private static Dialog waitForDialog(Dialog previous) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != previous && latest.isShowing()) {
                return latest;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }
}

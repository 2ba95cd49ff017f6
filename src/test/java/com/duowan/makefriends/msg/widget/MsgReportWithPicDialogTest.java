/*
 * Checks the report flow that starts from the chat menu: it uploads a screenshot to the HTTP host
 * and sends a report with the address that comes back. setUp points the host setting at a
 * class-wide mock server, holds login values in ShadowCore and sends the login event.
 * reportFromTheChatMenu opens the chat, picks the report menu item and taps report in the dialog.
 * The tests then read the upload from the server, and the sent reports from XhReportProtoQueue,
 * waiting on the main looper until they change. XhReportProtoQueue keeps its reports across tests,
 * so each test compares counts taken before it acts.
 */
package com.duowan.makefriends.msg.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.duowan.makefriends.msg.MsgChatActivity;
import com.duowan.makefriends.msg.repository.RepositoryManager;
import com.duowan.makefriends.msg.util.MsgUtil;
import com.duowan.makefriends.xunhuanroom.protoqueue.XhReportProtoQueue;
import com.duowan.xunhuan.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nativemap.java.Core;
import nativemap.java.ShadowCore;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MsgReportWithPicDialogTest {

    private static final long MY_UID = 1001;
    private static final long PEER = 2002;

    // one server for the class
    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once, so its host and port stay the same for every test, and responses queued by
        // one test but not used are left for the next.
        server.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // the app's web API host, where the BS2 store takes uploads, is this machine
        RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                .putString("host", server.getHostName() + ":" + server.getPort()).commit();
        // Same held values as the chat test: a one-byte value under 59 and MY_UID in four
        // little-endian bytes under 117.
        ShadowCore.hold(59, new byte[]{1});
        ShadowCore.hold(117, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt((int) MY_UID).array());
        RepositoryManager.init(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        // Native event 4 is the one the chat test names EVENT_LOGIN_SUCCEEDED.
        Core.onNativeEvent(4, new byte[0]);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the held values so they do not leak into other test classes that run in the same
        // process.
        ShadowCore.reset();
    }

    /** Opens the chat with PEER, taps its menu's report item and the dialog's report button. */
    private void reportFromTheChatMenu() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MsgUtil.openChat(from, PEER);
        Intent intent = shadowOf(from).getNextStartedActivity();
        MsgChatActivity chat = Robolectric.buildActivity(MsgChatActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The title bar's right button opens a PopupWindow; Robolectric's application shadow
        // records it as the latest popup.
        chat.findViewById(R.id.right_btn_area).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) menu.getContentView();
        // Finds the item by its text, so the test does not depend on the item's place in the menu.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof TextView && chat.getString(R.string.topic_report).contentEquals(((TextView) item).getText())) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is looked up by the empty tag it was added with; the assert gives a clear
        // message if the menu click showed nothing.
        MsgReportWithPicDialog dialog = (MsgReportWithPicDialog) chat.getSupportFragmentManager().findFragmentByTag("");
        org.junit.Assert.assertNotNull("no dialog", dialog);
        dialog.getView().findViewById(R.id.tv_report).performClick();
    }

    /**
     * Idles the main looper every 20 ms until done returns true or 10 s pass. It does not fail on
     * its own, so callers assert after it.
     */
    private static void awaitMain(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theChatsScreenIsUploadedAndReportedWithItsAddress() throws Exception {
        // The data field of this upload reply becomes the report's only picture url.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"http://bs2.example/1001ab.jpg\",\"message\":\"\"}"));
        // The queue keeps earlier tests' reports, so the wait and the lookup below compare against
        // this count.
        final int before = XhReportProtoQueue.getInstance().getSentReports().size();

        reportFromTheChatMenu();

        RecordedRequest upload = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/uploadfile", upload.getPath());
        String form = upload.getBody().readUtf8();
        // The form is multipart and each part sends its length: "makefriends" is 11 bytes and
        // "1001" (MY_UID) is 4.
        assertTrue(form.contains("name=\"bucket\"\r\nContent-Length: 11\r\n\r\nmakefriends"));
        assertTrue(form.contains("name=\"uid\"\r\nContent-Length: 4\r\n\r\n1001"));
        awaitMain(() -> XhReportProtoQueue.getInstance().getSentReports().size() > before);
        List<XhReportProtoQueue.Report> sent = XhReportProtoQueue.getInstance().getSentReports();
        // The newest report is taken as this test's report.
        XhReportProtoQueue.Report report = sent.get(sent.size() - 1);
        assertEquals(PEER, report.uid);
        assertEquals(Collections.singletonList("http://bs2.example/1001ab.jpg"), report.picUrls);

        // Simulates a successful server answer to the report, which should produce the success
        // toast.
        XhReportProtoQueue.getInstance().onReportRes(true, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("举报成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadAfterTheHostChangesGoesToTheNewHost() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"http://bs2.example/1.jpg\",\"message\":\"\"}"));
        reportFromTheChatMenu();
        // The first report must reach the original server before the host is changed.
        assertTrue(server.takeRequest(30, TimeUnit.SECONDS) != null);

        MockWebServer other = new MockWebServer();
        other.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":\"http://bs2.example/2.jpg\",\"message\":\"\"}"));
        other.start();
        try {
            // The host is changed between two reports without building anything again, so the
            // upload must read the setting each time it runs.
            RuntimeEnvironment.getApplication().getSharedPreferences("http_setting", Context.MODE_PRIVATE).edit()
                    .putString("host", other.getHostName() + ":" + other.getPort()).commit();
            reportFromTheChatMenu();
            assertTrue("no upload to the new host", other.takeRequest(30, TimeUnit.SECONDS) != null);
        } finally {
            other.shutdown();
        }
    }

    @Test
    public void aFailedUploadSendsNoReport() throws Exception {
        // An HTTP 500 on the upload should stop the flow before any report is sent.
        server.enqueue(new MockResponse().setResponseCode(500));
        int before = XhReportProtoQueue.getInstance().getSentReports().size();

        reportFromTheChatMenu();

        assertTrue(server.takeRequest(10, TimeUnit.SECONDS) != null);
        // The failure toast is posted from the upload callback, so the test waits for it before
        // the final checks.
        awaitMain(() -> "举报失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, XhReportProtoQueue.getInstance().getSentReports().size());
    }
}

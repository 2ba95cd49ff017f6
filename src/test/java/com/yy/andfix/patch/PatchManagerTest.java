/*
 * Tests the hot-patch flow under Robolectric. An OkHttp interceptor installed through HttpUtil
 * stands in for the patch server: it answers the query with a patch's URL and id, serves a jar
 * built in memory, and records every URL asked for. One case drives the PatchService started by
 * the app's start and checks the query, the download, the stored file and id, the fixed classes
 * and the statistics report. The other case calls PatchManager directly with a download cut off
 * halfway. Both cases end by waiting for the process to be marked killed.
 */
package com.yy.andfix.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

import com.yy.andfix.AndFixManager;
import com.yy.andfix.util.HttpUtil;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

// the app's start runs the patch once per process, so the case that goes through it runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class PatchManagerTest {

    /**
     * The test thread iterates this list while the interceptor appends from whatever thread runs
     * the call, so a copy-on-write list keeps iteration from failing mid-append.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();

    /**
     * The hot-patch server: answers the query with the given patch and serves its file, whose
     * connection drops after sentBytes when that is less than the whole file.
     */
    private void servePatch(final int patchId, final byte[] file, final int sentBytes) {
        // Each request the code under test sends through HttpUtil's client goes through this
        // interceptor and is answered here, never reaching the network.
        HttpUtil.setClient(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) {
                String url = chain.request().url().toString();
                requests.add(url);
                ResponseBody body;
                if (url.contains("/patch/queryPatch")) {
                    body = ResponseBody.create(MediaType.parse("application/json"), "{\"patchInfo\":{\"url\":"
                            + "\"http://hotfix.example/files/" + patchId + ".apatch\",\"patchID\":" + patchId + "}}");
                } else if (url.endsWith(patchId + ".apatch")) {
                    // Only the first sentBytes bytes are buffered, while the body below declares
                    // file.length as its content length.
                    Buffer sent = new Buffer().write(file, 0, sentBytes);
                    body = ResponseBody.create(MediaType.parse("application/octet-stream"), file.length,
                            Okio.buffer(new ForwardingSource(sent) {
                                @Override
                                public long read(Buffer sink, long byteCount) throws IOException {
                                    long read = super.read(sink, byteCount);
                                    // Once the buffer runs dry but fewer bytes were sent than
                                    // declared, a reset is thrown as a mid-download drop would be.
                                    // With sentBytes equal to the length, the stream ends
                                    // normally. Halving a file therefore yields half its bytes,
                                    // then the exception.
                                    if (read == -1 && sentBytes < file.length) {
                                        throw new SocketException("Connection reset");
                                    }
                                    return read;
                                }
                            }));
                } else {
                    // Any other URL, such as a statistics report, gets a plain 200 "ok".
                    body = ResponseBody.create(MediaType.parse("text/plain"), "ok");
                }
                return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(body).build();
            }
        }).build());
    }

    /** The patch service ends its process once its run is over. */
    private static void waitForTheProcessToEnd() throws InterruptedException {
        // Polls at most 500 times with 10 ms sleeps, about 5 s. It idles the main looper each
        // round so work posted there can run, and stops as soon as the kill is recorded.
        for (int i = 0; i < 500 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // If the process was never marked killed within the bound, the test fails here.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Builds an empty jar whose manifest alone carries the patch. The class-list attribute's key
     * starts with the Patch-Name value "main".
     */
    private static byte[] patchFile() throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Patch-Name", "main");
        manifest.getMainAttributes().putValue("main-Patch-Classes", "com.duowan.makefriends.Fixed_CF");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream writes the manifest and finishes the zip, so the bytes are only
        // complete after close.
        new JarOutputStream(bytes, manifest).close();
        return bytes.toByteArray();
    }

    @Test
    public void theStartsPatchCheckFetchesTheNewPatchAppliesItAndReportsIt() throws Exception {
        byte[] patch = patchFile();
        // The whole length is sent, so this download completes.
        servePatch(7, patch, patch.length);
        Application app = RuntimeEnvironment.getApplication();
        // the app's start may already have asked for its end (its package check)
        ShadowProcess.clearKilledProcesses();

        // the app's start (PatchModel.init) ran the patch with the app's version, channel and uid,
        // before its keep-alive service
        Intent start = shadowOf(app).getNextStartedService();
        // Robolectric only records the started intent, so the next line creates and starts the
        // service by hand.
        assertEquals(PatchService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(PatchService.class, start).create().startCommand(0, 1);

        // the service ends its process once the patch is applied and reported
        waitForTheProcessToEnd();

        // The query must be the very first request, carrying appid 2, version 1.0.0 and channel
        // official.
        assertTrue(requests.get(0).startsWith("https://hotfix.example/patch/queryPatch?appid=2&version=1.0.0&channel=official"));
        // The "&" on both sides makes this match uid 0 as a whole parameter, not a prefix of a
        // longer value.
        assertTrue(requests.get(0).contains("&uid=0&"));
        assertTrue(requests.contains("http://hotfix.example/files/7.apatch"));
        // Success leaves the patch file under files/apatch, id 7 in the "andfix_patch"
        // preferences, and the manifest's class among AndFixManager's fixed classes.
        assertTrue(new File(app.getFilesDir(), "apatch/fix.apatch").isFile());
        assertEquals(7, app.getSharedPreferences("andfix_patch", Context.MODE_PRIVATE).getInt("patchID", 0));
        assertTrue(AndFixManager.getFixedClasses().contains("com.duowan.makefriends.Fixed_CF"));
        boolean appliedReported = false;
        // Every request is scanned because the report's position relative to other requests is not
        // fixed; type=1 with patchID=7 must appear in one statistics call.
        for (String request : requests) {
            appliedReported |= request.startsWith("https://hotfix.example/patch/statistics?appid=2") && request.contains("&type=1&patchID=7&");
        }
        assertTrue(appliedReported);
    }

    @Test
    public void theUpdateCutOffMidDownloadIsNotKeptAsTheNewestPatch() throws Exception {
        byte[] patch = patchFile();
        // the connection drops after half of the file
        servePatch(8, patch, patch.length / 2);
        Application app = RuntimeEnvironment.getApplication();
        ShadowProcess.clearKilledProcesses();

        // Runs the patch directly, with appid 2 and uid "0", instead of through the service.
        PatchManager.runPatchIsolated(app, 2, "1.0.0", "official", "0");
        // Even after the failed download, the process is expected to end.
        waitForTheProcessToEnd();

        // Patch 8's download was attempted.
        assertTrue(requests.contains("http://hotfix.example/files/8.apatch"));
        // the next check must fetch patch 8 again
        assertFalse("http://hotfix.example/files/8.apatch".equals(PatchSharedPreferences.getString("patchUrl")));
        // Neither patch 8's URL nor its id may be stored, or the next check could treat the
        // truncated patch as current.
        assertFalse(PatchSharedPreferences.getInt("patchID") == 8);
    }
}

/*
 * Checks that CrashReportApi, once initialised on the Robolectric application, counts a start-up
 * crash, writes a report for it and still hands the exception on, and that a long main-thread
 * block produces an ANR report. Each test calls init first, and the before-hook installs a
 * recording default handler ahead of that. This lets the test see that the handler init leaves in
 * place passes crashes on to it. Reports are read back through CrashReport.getReports, and the
 * last entry is taken as the newest.
 */
package com.duowan.makefriends.sdkp.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.util.Printer;

import com.duowan.makefriends.main.StartupCrashModel;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.patchsdk.AppEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppEntry.class)
public class CrashReportApiTest {

    /**
     * Holds every throwable that reaches the handler installed before init; one entry after one
     * crash shows the crash was passed on, not swallowed.
     */
    private final List<Throwable> passedOn = new ArrayList<Throwable>();

    @Before
    public void recordWhatThePlatformWouldGet() {
        // This must run before init, so that init finds it as the existing default handler.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                passedOn.add(ex);
            }
        });
    }

    @Test
    public void aCrashSoonAfterTheStartIsCountedAndTooManyStopTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // three start-up crashes before this one
        app.getSharedPreferences("makefriends", Context.MODE_PRIVATE).edit().putInt("appCrashCount", 3).commit();
        CrashReportApi.INSTANCE.init(app);
        // With three earlier crashes the loop check still allows the start.
        assertFalse(CrashReportApi.INSTANCE.handleCrashLoop(app));

        IllegalStateException crash = new IllegalStateException("boom at start");
        // Calls whatever default handler init installed, as the runtime would for an uncaught
        // exception on this thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertEquals(1, passedOn.size());
        // The fourth counted crash is expected to cross the too-many limit, so the next loop check
        // blocks the start and shows the reinstall toast.
        assertTrue(StartupCrashModel.crashTooManyTimes());
        assertTrue(CrashReportApi.INSTANCE.handleCrashLoop(app));
        assertEquals("异常退出次数过多，请尝试重新安装", ShadowToast.getTextOfLatestToast());
        List<File> reports = CrashReport.getReports();
        // The newest report is taken to be the last in the list; the test expects its name to mark
        // it as a crash and its text to hold the exception message.
        File report = reports.get(reports.size() - 1);
        assertTrue(report.getName().contains("-crash-"));
        assertTrue(new String(java.nio.file.Files.readAllBytes(report.toPath()), "UTF-8").contains("boom at start"));
    }

    @Test
    public void aMainThreadBlockIsReportedAsAnAnr() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CrashReportApi.INSTANCE.init(app);
        // Counted after init, so only reports written by the block below add to it.
        int before = CrashReport.getReports().size();

        // The host's looper dispatches without printing its "Dispatching"/"Finished" lines, so
        // the test prints them around a main-thread message that blocks for 5.6 s.
        Printer looperLog = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        // getField reads the printer that init set on the main looper; if none was set it is null
        // and this call throws.
        looperLog.println(">>>>> Dispatching to Handler (android.os.Handler) {0} null: 0");
        // The test expects a 5.6 s block to be long enough to count as an ANR.
        Thread.sleep(5600);
        looperLog.println("<<<<< Finished to Handler (android.os.Handler) {0} null");

        List<File> reports = CrashReport.getReports();
        // Exactly one new report is expected, and its name must mark it as an ANR.
        assertEquals(before + 1, reports.size());
        assertTrue(reports.get(reports.size() - 1).getName().contains("-anr-"));
    }
}

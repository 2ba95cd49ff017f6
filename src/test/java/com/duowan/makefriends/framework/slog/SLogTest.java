/*
 * Checks SLog's formatting through logcat. The binder is set to LogcatBinder before each test, so
 * Robolectric's ShadowLog records each line, and last reads the newest entry for the test's tag.
 * The tests cover format arguments, text with a literal percent and no arguments, a throwable
 * passed ahead of the arguments, and arguments that do not fit the pattern.
 */
package com.duowan.makefriends.framework.slog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.util.Log;

import com.duowan.makefriends.framework.slog.logcat.LogcatBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SLogTest {

    @Before
    public void setUp() {
        // the app's start binds file logging (and logcat in debug builds); these checks read logcat
        SLoggerFactory.setBinder(new LogcatBinder());
    }

    private static ShadowLog.LogItem last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Throws if nothing was logged under the tag, since the size is then 0 and the index -1.
        return logs.get(logs.size() - 1);
    }

    @Test
    public void formatsItsArgumentsUnderTheTagAndLevel() {
        // 42L fills %d and "room" fills %s.
        SLog.info("SLogTestTag", "uid %d joined %s", 42L, "room");
        assertEquals("uid 42 joined room", last("SLogTestTag").msg);
        assertEquals(Log.INFO, last("SLogTestTag").type);

        // With no arguments the text is kept as is, so its % is not read as a format.
        SLog.info("SLogTestTag", "plain text with 100% kept");
        assertEquals("plain text with 100% kept", last("SLogTestTag").msg);
    }

    @Test
    public void logsTheThrowableAndKeepsAPatternThatDoesNotFit() {
        IllegalStateException error = new IllegalStateException("boom");
        // The throwable placed before the arguments is taken out as the log's throwable, and only
        // "step" fills %s.
        SLog.error("SLogTestTag", "failed %s", error, "step");
        assertEquals("failed step", last("SLogTestTag").msg);
        assertSame(error, last("SLogTestTag").throwable);
        assertEquals(Log.ERROR, last("SLogTestTag").type);

        // A string does not fit %d, so the pattern is kept and the argument is appended after a
        // space.
        SLog.e("SLogTestTag", "count %d", "many");
        assertEquals("count %d many", last("SLogTestTag").msg);
    }
}

/*
 * Turns failed checks into error log entries under the VLDebug tag instead of exceptions, so a
 * broken expectation never stops the app; Assert and assertTrue are aliases of assertOrLog.
 */
package com.duowan.makefriends.vl;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * Checks of conditions the code expects to hold: a failed check is logged with the caller's
 * stack, never thrown.
 */
public class VLDebug {

    private static final String TAG = "VLDebug";

    private VLDebug() {
    }

    public static void assertOrLog(boolean condition) {
        if (!condition) {
            // The AssertionError is only made, not thrown, so the log entry carries the stack of
            // the failing call.
            SLog.error(TAG, "assertion failed", new AssertionError("assertion failed"));
        }
    }

    public static void assertOrLogThrowable(boolean condition, Throwable e) {
        if (!condition) {
            SLog.error(TAG, "assertion failed: %s", e, String.valueOf(e));
        }
    }

    public static void Assert(boolean condition) {
        assertOrLog(condition);
    }

    public static void assertTrue(boolean condition) {
        assertOrLog(condition);
    }

    public static void logError(String format, Object... args) {
        SLog.error(TAG, format, args);
    }
}

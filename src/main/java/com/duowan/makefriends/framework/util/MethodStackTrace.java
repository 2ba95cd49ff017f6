/*
 * Logs the current thread's call stack, one frame per line after a prefix, only when AppInfo
 * reports a debug build.
 */
package com.duowan.makefriends.framework.util;

import com.duowan.makefriends.framework.appinfo.AppInfo;
import com.duowan.makefriends.framework.slog.SLog;

public class MethodStackTrace {
    private MethodStackTrace() {
        // no instance
    }

    public static void logStack(String tag, String prefix) {
        if (AppInfo.instance.isDebug()) {
            SLog.info(tag, "%s %s", prefix,
                    formatStackTrace(Thread.currentThread().getStackTrace()));
        }

    }

    private static String formatStackTrace(StackTraceElement[] trace) {
        StringBuilder sb = new StringBuilder();
        // Starting at index 3 drops the three innermost frames, so the listing begins further out,
        // nearer the code that called logStack.
        for (int i = 3; i < trace.length; ++i) {
            sb.append(trace[i].toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}

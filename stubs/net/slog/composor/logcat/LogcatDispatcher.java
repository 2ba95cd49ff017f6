/*
 * Stand-in for the maker's composor log library (net.slog, not served): writes to Android's log.
 */
package net.slog.composor.logcat;

import android.util.Log;

import net.slog.composor.LogDispatcher;
import net.slog.composor.LogLevel;

public class LogcatDispatcher implements LogDispatcher {

    private static final int[] PRIORITIES = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};

    @Override
    public void dispatch(LogLevel level, String tag, String message, Throwable error) {
        Log.println(PRIORITIES[level.ordinal()], tag, error == null ? message : message + '\n' + Log.getStackTraceString(error));
    }
}

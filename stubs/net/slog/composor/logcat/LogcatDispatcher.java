/*
 * Stand-in for the composor logging library (net.slog.composor, not served): writes records to
 * Android's log.
 */
package net.slog.composor.logcat;

import android.util.Log;

import net.slog.composor.LogDispatcher;
import net.slog.composor.LogLevel;

public class LogcatDispatcher implements LogDispatcher {

    @Override
    public void dispatch(LogLevel level, String tag, String message, Throwable throwable) {
        switch (level) {
            case Verbose:
                Log.v(tag, message, throwable);
                break;
            case Debug:
                Log.d(tag, message, throwable);
                break;
            case Info:
                Log.i(tag, message, throwable);
                break;
            case Warn:
                Log.w(tag, message, throwable);
                break;
            default:
                Log.e(tag, message, throwable);
                break;
        }
    }
}

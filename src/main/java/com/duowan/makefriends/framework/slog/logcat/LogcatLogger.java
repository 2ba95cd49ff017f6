/*
 * An SLogBindLogger over android.util.Log. The untagged methods pass the logger's name as the tag
 * to the tagged ones, which build the text with SLog.format and pass SLog.throwableOf as the
 * throwable. Nothing is buffered or filtered here, and the enablement checks all report true.
 */
package com.duowan.makefriends.framework.slog.logcat;

import android.util.Log;

import com.duowan.makefriends.framework.slog.SLogBinder;
import com.duowan.makefriends.framework.slog.SLog;

/**
 * Writes to Android's log under the logger's name, or under the tag given to a tagged method.
 */
public class LogcatLogger implements SLogBinder.SLogBindLogger {

    /**
     * The tag used by every untagged method, fixed at construction.
     */
    private final String name;

    public LogcatLogger(String name) {
        this.name = name;
    }

    @Override
    public void verbose(String msg, Object... values) {
        verbose(name, msg, values);
    }

    @Override
    public void info(String msg, Object... values) {
        info(name, msg, values);
    }

    @Override
    public void warn(String msg, Object... values) {
        warn(name, msg, values);
    }

    @Override
    public void debug(String msg, Object... values) {
        debug(name, msg, values);
    }

    @Override
    public void error(String msg, Object... values) {
        error(name, msg, values);
    }

    @Override
    public void error(String msg, Throwable e, Object... values) {
        error(name, msg, e, values);
    }

    @Override
    public void verbose(String tag, String msg, Object... values) {
        // throwableOf is null unless the last value is a Throwable; that Throwable is also still
        // offered to format, where an unreferenced extra argument is ignored.
        Log.v(tag, SLog.format(msg, values), SLog.throwableOf(values));
    }

    @Override
    public void info(String tag, String msg, Object... values) {
        Log.i(tag, SLog.format(msg, values), SLog.throwableOf(values));
    }

    @Override
    public void debug(String tag, String msg, Object... values) {
        Log.d(tag, SLog.format(msg, values), SLog.throwableOf(values));
    }

    @Override
    public void warn(String tag, String msg, Object... values) {
        Log.w(tag, SLog.format(msg, values), SLog.throwableOf(values));
    }

    @Override
    public void error(String tag, String msg, Object... values) {
        Log.e(tag, SLog.format(msg, values), SLog.throwableOf(values));
    }

    @Override
    public void error(String tag, String msg, Throwable throwable, Object... values) {
        // Here the throwable comes only from its parameter; the values are used for the text alone
        // and are not searched.
        Log.e(tag, SLog.format(msg, values), throwable);
    }

    @Override
    public boolean isTraceEnable() {
        return true;
    }

    @Override
    public boolean isDebugEnable() {
        return true;
    }

    @Override
    public boolean isInfoEnable() {
        return true;
    }

    /**
     * Each call is already written straight to Log, so there is nothing to flush.
     */
    @Override
    public void flush() {
    }
}

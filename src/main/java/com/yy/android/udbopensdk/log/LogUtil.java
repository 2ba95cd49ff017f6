/*
 * Static logging front end. Each level method passes to log, which applies String.format only when
 * arguments are given and prints to logcat. For INFO and above it also passes a "tag,msg" line to
 * the LogImpl singleton's buffer. flushLog forwards to that same singleton.
 */
package com.yy.android.udbopensdk.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg, Object... args) {

        log(Log.DEBUG, tag, msg, args);

    }

    public static void i(String tag, String msg, Object... args) {

        log(Log.INFO, tag, msg, args);

    }

    public static void w(String tag, String msg, Object... args) {

        log(Log.WARN, tag, msg, args);

    }

    public static void e(String tag, String msg, Object... args) {

        log(Log.ERROR, tag, msg, args);

    }

    private static void log(int level, String tag, String msg, Object... args) {
        // With no arguments the message is printed as it stands, so a literal "%" needs no
        // escaping.
        if (args.length > 0) {
            msg = String.format(msg, args);
        }
        Log.println(level, tag, msg);
        // Only VERBOSE and DEBUG stay out of the LogImpl buffer, because their constants sort
        // below INFO.
        if (level > Log.DEBUG) {
            LogImpl.INSTANCE.saveLog(String.format("%s,%s", tag, msg));
        }
    }

    public static void flushLog() {
        LogImpl.INSTANCE.flushLog();
    }
}

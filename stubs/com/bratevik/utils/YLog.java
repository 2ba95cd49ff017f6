// Stand-in for the proto SDK's logger (maker's proto SDK, not available): writes to android.util.Log.
package com.bratevik.utils;

import android.util.Log;

public class YLog {

    private static int sLogLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        if (sLogLevel <= Log.DEBUG) {
            Log.d(tag, format(msg, args));
        }
    }

    public static void info(String tag, String msg, Object... args) {
        if (sLogLevel <= Log.INFO) {
            Log.i(tag, format(msg, args));
        }
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}

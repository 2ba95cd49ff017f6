// Stand-in for the live RTC SDK's logger (maker's RTC SDK, not available): writes to android.util.Log.
package com.yy.yylivesdk4cloud.helper;

import android.util.Log;

public class YYLiveLog {

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void release(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }
}

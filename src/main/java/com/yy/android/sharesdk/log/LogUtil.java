/*
 * Static logging helpers that run the message through String.format when arguments are given,
 * print it to the Android log, and pass every entry above DEBUG priority to
 * LogImpl.INSTANCE.saveLog as "tag,message". verbose prints at DEBUG priority, so it is never
 * saved; debug and info both print at INFO.
 */
package com.yy.android.sharesdk.log;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static void verbose(String tag, String msg, Object... args) {
        log(android.util.Log.DEBUG, tag, msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        log(android.util.Log.INFO, tag, msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        log(android.util.Log.INFO, tag, msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        log(android.util.Log.WARN, tag, msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        log(android.util.Log.ERROR, tag, msg, args);
    }

    private static void log(final int priority, String tag, String message, Object... args) {
        if (args.length > 0) {
            // Formatting runs only when arguments are passed, so a message containing '%' with no
            // arguments is printed unchanged.
            message = String.format(message, args);
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        android.util.Log.println(priority, tag, message);
        // 高于DEBUG级别的日志另外保存
        if (priority > android.util.Log.DEBUG) {
            LogImpl.INSTANCE.saveLog(String.format("%s,%s", tag, message));
        }
    }

}

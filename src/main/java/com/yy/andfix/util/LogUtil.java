/*
 * Thin wrapper over android.util.Log that prefixes every tag with a shared marker and replaces a
 * null message with fixed text before logging at the chosen level.
 */
package com.yy.andfix.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG_PREFIX = "[hotfix] ";

    public static void d(String tag, String msg) {
        Log.d(TAG_PREFIX + tag, getMessage(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(TAG_PREFIX + tag, getMessage(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(TAG_PREFIX + tag, getMessage(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(TAG_PREFIX + tag, getMessage(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(TAG_PREFIX + tag, getMessage(msg));
    }

    private static String getMessage(String msg) {
        // A null message becomes a fixed text, so Log always receives a non-null message; empty
        // strings pass through unchanged.
        if (null == msg) {
            msg = "empty message";
        }
        return msg;
    }
}

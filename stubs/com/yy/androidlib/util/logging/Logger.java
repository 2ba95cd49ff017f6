/*
 * Stand-in for the maker's androidlib logger (com.yy.androidlib, not served): the members the
 * bundled code calls, written to Android's log.
 */
package com.yy.androidlib.util.logging;

import android.util.Log;

public class Logger {

    public static void error(Object tag, String message, Object... args) {
        Throwable error = null;
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            error = (Throwable) args[args.length - 1];
        }
        Log.e(tag(tag), message, error);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }
}

// Stand-in for the IM cloud SDK's log front (the maker's IM SDK, not available): formats a line
// (String.format with the arguments) under the tag (a String, or the class name of any other
// object) and hands it to the registered logger, else to android.util.Log.
package com.dalremex.utils;

import android.util.Log;

import java.util.IllegalFormatException;

public class IMLog {

    private static volatile ILog sLogger;

    public static void registerLogger(ILog logger) {
        sLogger = logger;
    }

    static String tag(Object tag) {
        if (tag == null) {
            return "IMLog";
        }
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    static String format(String fmt, Object... args) {
        if (fmt == null || args == null || args.length == 0) {
            return String.valueOf(fmt);
        }
        try {
            return String.format(fmt, args);
        } catch (IllegalFormatException e) {
            return fmt;
        }
    }

    public static void debug(Object tag, String fmt, Object... args) {
        ILog l = sLogger;
        if (l != null) {
            l.debug(tag(tag), format(fmt, args));
        } else {
            Log.d(tag(tag), format(fmt, args));
        }
    }

    public static void info(Object tag, String fmt, Object... args) {
        ILog l = sLogger;
        if (l != null) {
            l.info(tag(tag), format(fmt, args));
        } else {
            Log.i(tag(tag), format(fmt, args));
        }
    }

    public static void warn(Object tag, String fmt, Object... args) {
        ILog l = sLogger;
        if (l != null) {
            l.warn(tag(tag), format(fmt, args));
        } else {
            Log.w(tag(tag), format(fmt, args));
        }
    }

    public static void error(Object tag, String fmt, Object... args) {
        ILog l = sLogger;
        if (l != null) {
            l.error(tag(tag), format(fmt, args));
        } else {
            Log.e(tag(tag), format(fmt, args));
        }
    }
}

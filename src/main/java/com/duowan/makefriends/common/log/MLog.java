/*
 * Each level method only turns the tag into a string and passes the message and its format
 * arguments unchanged to the matching SLog method, so level filtering and output are left to SLog.
 */
package com.duowan.makefriends.common.log;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * The older logging front, kept for the code that still calls it: a tag may be any object (its
 * class name is used) and each call goes on to SLog.
 */
public class MLog {

    public enum Level {
        Verbose, Debug, Info, Warn, Error
    }

    /** Receives each log line; the application may hand one to a log file. */
    public interface Appender {
        void write(Level level, Object tag, String message);
    }

    private MLog() {
    }

    /**
     * Null becomes "MLog", a String is used as is, and any other object gives its class's simple
     * name: passing an instance of a class RoomPanel tags the line "RoomPanel".
     */
    private static String tag(Object tag) {
        if (tag == null) {
            return "MLog";
        }
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag.getClass().getSimpleName();
    }

    public static void verbose(Object tag, String msg, Object... args) {
        SLog.verbose(tag(tag), msg, args);
    }

    public static void debug(Object tag, String msg, Object... args) {
        SLog.debug(tag(tag), msg, args);
    }

    public static void info(Object tag, String msg, Object... args) {
        SLog.info(tag(tag), msg, args);
    }

    public static void warn(Object tag, String msg, Object... args) {
        SLog.warn(tag(tag), msg, args);
    }

    public static void error(Object tag, String msg, Object... args) {
        SLog.error(tag(tag), msg, args);
    }

    public static void error(Object tag, Throwable t) {
        // The throwable's toString() becomes the message and the throwable itself the only format
        // argument; a null throwable gives the message "null".
        SLog.error(tag(tag), String.valueOf(t), t);
    }
}

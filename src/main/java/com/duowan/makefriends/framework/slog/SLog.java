/*
 * Every level method resolves a logger through SLoggerFactory on each call and hands it the raw
 * pattern and arguments. The short names (v, d, log, i, w, e, errorWithThrowable, logThrowable,
 * logException) only forward to the long ones. format and throwableOf are the shared helpers that
 * loggers such as LogcatLogger use to build the message and find the Throwable.
 */
package com.duowan.makefriends.framework.slog;

import java.util.IllegalFormatException;

/**
 * Static logging front: each call goes to the logger that SLoggerFactory's binder makes for the
 * tag. Messages are format patterns (%s, %d ...) filled from the arguments; a Throwable given as
 * the last argument is logged with its stack trace.
 */
public class SLog {

    private SLog() {
    }

    private static SLogger logger(String tag) {
        // A null tag falls back to SLog, the same name the enablement checks use.
        return SLoggerFactory.getLogger(tag == null ? "SLog" : tag);
    }

    /**
     * Fills the pattern with the arguments. A pattern that does not fit its arguments is kept as it
     * is with the arguments appended, so a log call never throws.
     */
    public static String format(String msg, Object... args) {
        if (msg == null) {
            msg = "null";
        }
        // With no arguments the pattern is returned unprocessed, so a literal % is kept but %%
        // stays doubled.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // String.format ignores extra arguments, which lets a trailing Throwable ride along
            // without breaking the pattern.
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            // For example format("id %d", "x") or format("%s %s", 1) throws inside, giving "id %d
            // x" or "%s %s 1".
            StringBuilder sb = new StringBuilder(msg);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }

    /** The Throwable given as the last argument, if any. */
    public static Throwable throwableOf(Object... args) {
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    public static void verbose(String tag, String msg, Object... args) {
        logger(tag).verbose(msg, args);
    }

    public static void debug(String tag, String msg, Object... args) {
        logger(tag).debug(msg, args);
    }

    public static void info(String tag, String msg, Object... args) {
        logger(tag).info(msg, args);
    }

    public static void warn(String tag, String msg, Object... args) {
        logger(tag).warn(msg, args);
    }

    public static void error(String tag, String msg, Object... args) {
        logger(tag).error(msg, args);
    }

    /**
     * Java prefers this overload when the third argument is a Throwable, so SLog.e(tag, "failed",
     * ex) arrives here with no args.
     */
    public static void error(String tag, String msg, Throwable e, Object... args) {
        logger(tag).error(msg, e, args);
    }

    public static void v(String tag, String msg, Object... args) {
        verbose(tag, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    /**
     * log goes out at debug level.
     */
    public static void log(String tag, String msg, Object... args) {
        debug(tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        info(tag, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        warn(tag, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        error(tag, msg, args);
    }

    public static void e(String tag, String msg, Throwable e, Object... args) {
        error(tag, msg, e, args);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e, Object... args) {
        error(tag, msg, e, args);
    }

    public static void logThrowable(String tag, String msg, Throwable e, Object... args) {
        error(tag, msg, e, args);
    }

    public static void logException(String tag, String msg, Throwable e, Object... args) {
        error(tag, msg, e, args);
    }

    public static boolean isDebugEnabled() {
        return logger("SLog").isDebugEnable();
    }

    public static boolean isEnabled() {
        // Reports the info level of the default SLog logger, not of any particular tag.
        return logger("SLog").isInfoEnable();
    }
}

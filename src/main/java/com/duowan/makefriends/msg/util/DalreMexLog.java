/*
 * Connects the dalremex library's ILog interface to the app's SLog logger. install hands a new
 * instance to IMLog.registerLogger. After that, each level method passes its tag, message and any
 * throwable unchanged to the SLog method of the same level.
 */
package com.duowan.makefriends.msg.util;

import com.duowan.makefriends.framework.slog.SLog;
import com.dalremex.utils.ILog;
import com.dalremex.utils.IMLog;

public class DalreMexLog implements ILog {

    /**
     * Each call creates and registers a fresh instance, so call it before the library is expected
     * to log.
     */
    public static void install() {
        IMLog.registerLogger(new DalreMexLog());
    }

    @Override
    public void verbose(String tag, String message) {
        SLog.verbose(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        SLog.debug(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        SLog.info(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        SLog.warn(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        SLog.error(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        SLog.error(tag, message, throwable);
    }
}

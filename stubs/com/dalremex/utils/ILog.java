// Stand-in for the IM cloud SDK's logger interface (the maker's IM SDK, not available): the app
// registers one through IMLog.registerLogger.
package com.dalremex.utils;

public interface ILog {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}

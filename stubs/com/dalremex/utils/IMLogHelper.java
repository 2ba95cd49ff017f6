// Stand-in for the IM cloud SDK's short log helper (the maker's IM SDK, not available): lines
// under the tag "ImModule" through IMLog.
package com.dalremex.utils;

public class IMLogHelper {

    public static void info(String fmt, Object... args) {
        IMLog.info("ImModule", fmt, args);
    }

    public static void error(String fmt, Object... args) {
        IMLog.error("ImModule", fmt, args);
    }
}

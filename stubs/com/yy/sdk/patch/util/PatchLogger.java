/*
 * Stand-in for the maker's patch SDK logger (com.yy.sdk, not served), written to Android's log.
 */
package com.yy.sdk.patch.util;

import android.util.Log;

public class PatchLogger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}

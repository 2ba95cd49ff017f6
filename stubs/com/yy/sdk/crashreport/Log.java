/*
 * Stand-in for the maker's crash report SDK logger (com.yy.sdk.crashreport, not served), written to
 * Android's log.
 */
package com.yy.sdk.crashreport;

public class Log {

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}

/*
 * Stand-in for the maker's crash report SDK (com.yy.sdk.crashreport, not served): the holder of the
 * app's crash callback, which CrashReport calls on each crash. The hot-patch SDK wraps the callback
 * held here to count start-up crashes.
 */
package com.yy.sdk.crashreport;

public class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    static volatile CrashReport.CrashCallback sCallback;

    public static CrashHandler instance() {
        return INSTANCE;
    }
}

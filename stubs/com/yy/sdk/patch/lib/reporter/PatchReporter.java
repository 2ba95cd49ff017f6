/*
 * Stand-in for the maker's patch statistics reporter (com.yy.sdk, not served; its server can't be
 * had): a report is written to the log and sent nowhere.
 */
package com.yy.sdk.patch.lib.reporter;

import android.content.Context;

import com.yy.sdk.patch.util.PatchLogger;

public class PatchReporter {

    private static final String TAG = "patchsdk.PatchReporter";

    public static void simpleReport(Context context, String event, String patchVersion) {
        PatchLogger.info(TAG, "report " + event + " patchVersion=" + patchVersion);
    }
}

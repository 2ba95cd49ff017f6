/*
 * Stand-in for the maker's crash report SDK helpers (com.yy.sdk.crashreport, not served): the
 * device id is Android's ANDROID_ID of the context that CrashReport was initialised with.
 */
package com.yy.sdk.crashreport;

import android.content.Context;
import android.provider.Settings;

public class ReportUtils {

    public static String getDeviceId() {
        Context context = CrashReport.getContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}

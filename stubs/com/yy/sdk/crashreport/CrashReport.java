// Stand-in for the maker's crash-report SDK (its upload server can't be had): keeps the settings
// and the feedback texts it is given; nothing is uploaded. Written by the push area for what
// com.yy.pushsvc calls.
package com.yy.sdk.crashreport;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashReport {
    public interface CrashCallback {
        void crashCallback(String crashId, boolean nativeCrash, String dumpFile);
    }

    private static final List<String> sFeedback = new ArrayList<String>();
    private static final Map<String, String> sExtInfo = new HashMap<String, String>();
    private static CrashCallback sCallback;
    private static String sAppVersion;

    public static void init(Context context, String appId, String market) {
    }

    public static void setAppVersion(String version) {
        sAppVersion = version;
    }

    public static void setCrashCallback(CrashCallback callback) {
        sCallback = callback;
    }

    public static synchronized void setExtInfo(Map<String, String> info) {
        sExtInfo.putAll(info);
    }

    public static synchronized void submitFeedback(String feedback) {
        sFeedback.add(feedback);
    }
}

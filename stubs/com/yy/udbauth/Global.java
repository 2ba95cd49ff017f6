package com.yy.udbauth;

import android.content.Context;

/**
 * Stand-in for the UDB auth SDK's process-wide settings (missing piece): what AuthSDK.init was
 * given, read back by the requests and the log.
 */
class Global {
    private static Context context;
    private static String appId;
    private static String appKey;

    static Context getContext() {
        return context;
    }

    static void setContext(Context c) {
        context = c;
    }

    static String getAppId() {
        return appId;
    }

    static void setAppId(String id) {
        appId = id;
    }

    static void setAppKey(String key) {
        appKey = key;
    }

    /** Request ids start with the app id, so two apps on one device never share one. */
    static String getRequestIdPrefix() {
        return appId + "_";
    }
}

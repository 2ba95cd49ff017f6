package com.yy.udbauth.log;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the UDB auth SDK's client log (missing piece; the real one reports to the UDB log
 * server, which is not rebuilt): each entry goes to the Android log, joined with '|'.
 */
public class LogHelper {
    private static final String TAG = "udbauth";
    private static final LogHelper instance = new LogHelper();

    public static LogHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void log(int level, String deviceId, String appId, String user, String uid, String context, String detail) {
        Log.println(level <= 3 ? Log.WARN : Log.INFO, TAG, join(level, deviceId, appId, user, uid, context, detail));
    }

    public void logRequest(String type, int level, String appId, String user, String uid, String opCmd,
                           String strategy, String context, String result, String detail) {
        Log.i(TAG, join(type, level, appId, user, uid, opCmd, strategy, context, result, detail));
    }

    public void logRequestWithCode(String type, int level, String appId, String user, int code, String uid,
                                   String opCmd, String strategy, String context, String result, String detail) {
        Log.i(TAG, join(type, level, appId, user, code, uid, opCmd, strategy, context, result, detail));
    }

    private static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(sb.length() == 0 ? "" : "|").append(part);
        }
        return sb.toString();
    }
}

/*
 * Decides whether the app targets the formal server. Non-snapshot builds always return true.
 * Snapshot builds read a private preference, and a missing key yields false.
 */
package com.duowan.makefriends.svc;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.makefriends.common.svc.VersionUtils;

public class ServerUtil {

    public static final String KEY_IS_FORMAL = "formal";
    public static final String SETTING = "alive_setting";

    public static boolean isFormalServer() {
        Context context = SvcDispatcherDelegate.instance().getApplicationContext();
        boolean isServerFormal = true;
        // Snapshot builds may be switched to the test server via preferences
        if (VersionUtils.isSnapShot(context)) {
            SharedPreferences preferences = context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
            // The false default means a snapshot build with no stored setting uses the non-formal
            // server until the flag is written.
            isServerFormal = preferences.getBoolean(KEY_IS_FORMAL, false);
        }
        return isServerFormal;
    }
}

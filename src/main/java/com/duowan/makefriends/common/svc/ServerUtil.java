/*
 * Decides whether the app talks to the formal server environment.
 */
package com.duowan.makefriends.common.svc;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.makefriends.framework.context.AppContext;

public  class ServerUtil {

    public static boolean isFormal() {
        Context context = AppContext.INSTANCE.getApplicationContext();
        // Non-debug builds always count as formal. Debug builds read the "formal" flag from the
        // "alive_setting" preferences, which defaults to false when unset.
        boolean isFormal = true;
        if (VersionUtils.isDebugVersion(context)) {
            SharedPreferences preferences = context.getSharedPreferences("alive_setting", Context.MODE_PRIVATE);
            isFormal = preferences.getBoolean("formal", false);
        }
        return isFormal;
    }
}

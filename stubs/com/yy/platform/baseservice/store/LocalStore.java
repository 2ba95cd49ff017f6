package com.yy.platform.baseservice.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Stand-in for the service SDK's local store (missing piece): the last good DNS answer of the
 * access servers and the device id (hdid), kept in the app's preferences.
 */
public enum LocalStore {
    INSTANCE;

    private SharedPreferences prefs;
    private String hdid = "";

    public void init(Context context, long peerId) {
        prefs = context.getSharedPreferences("yyservicesdk_store", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        hdid = androidId == null ? "" : androidId;
    }

    public int flushDns(String[] ips) {
        if (prefs == null) {
            return -1;
        }
        prefs.edit().putString("dns", ips == null ? "" : TextUtils.join(",", ips)).apply();
        return 0;
    }

    public String[] loadDns() {
        String saved = prefs == null ? "" : prefs.getString("dns", "");
        return TextUtils.isEmpty(saved) ? new String[0] : saved.split(",");
    }

    public String getHdid() {
        return hdid;
    }
}

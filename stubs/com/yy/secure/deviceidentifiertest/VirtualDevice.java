// Stand-in for the maker's device identifier SDK (not available): the device id is the
// platform's ANDROID_ID.
package com.yy.secure.deviceidentifiertest;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class VirtualDevice {
    public String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // udb: the device description that AuthSDK sends at init: maker, model and OS release.
    public String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }
}

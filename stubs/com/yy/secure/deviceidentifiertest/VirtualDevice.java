// Stand-in for the maker's device identifier SDK (not available): the device id is the
// platform's ANDROID_ID.
package com.yy.secure.deviceidentifiertest;

import android.content.Context;
import android.provider.Settings;

public class VirtualDevice {
    public String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

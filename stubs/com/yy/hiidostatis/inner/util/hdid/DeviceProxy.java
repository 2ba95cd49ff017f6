// Stand-in for the Hiido statistics SDK's DeviceProxy: the device id ("hdid") the SDK derives;
// here the Android id.
package com.yy.hiidostatis.inner.util.hdid;

import android.content.Context;
import android.provider.Settings;

public class DeviceProxy {
    public static String getHdid(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}

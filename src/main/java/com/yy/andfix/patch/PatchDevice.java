/*
 * Supplies device identity values for patch queries. The id is a random UUID kept in
 * PatchSharedPreferences under DEVICE_ID_KEY and created on the first request; the name is the
 * URL-encoded device model.
 */
package com.yy.andfix.patch;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

class PatchDevice {

    private static final String DEVICE_ID_KEY = "DEVICE_ID";

    public static String getDeviceId() {
        String deviceId = PatchSharedPreferences.getString(DEVICE_ID_KEY);
        // After saving, the id is read again from storage rather than taken from the UUID just
        // generated.
        if (deviceId == null || deviceId.length() == 0) {
            saveDeviceId();
            deviceId = PatchSharedPreferences.getString(DEVICE_ID_KEY);
        }
        return deviceId;
    }

    public static void saveDeviceId() {
        String uid = UUID.randomUUID().toString();
        PatchSharedPreferences.putAsync(DEVICE_ID_KEY, uid);
    }

    public static String getDeviceName() {
        String deviceName = "";
        // Build.MODEL is URL-encoded so it can go into a query string. If encoding fails, the
        // empty string is returned.
        try {
            deviceName = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }
        return deviceName;
    }
}

/*
 * Reads device facts: the connection class from ConnectivityManager, mapped to TNetworkType codes;
 * a device id that falls back from the telephony id to the SIM serial and then to a UUID built
 * from settings and Wi-Fi data; and formatted model and OS strings. Failures while reading the
 * active network, the id, the model or the OS version are logged and replaced by Unknown, an empty
 * string or "unknown".
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.duowan.makefriends.framework.slog.SLog;

import java.util.UUID;

public class SysDeviceUtils {
    private static String cachedId = null;

    /**
     * Codes 0 to 4 give each constant a stable int form through getValue and valueOf(int).
     */
    public enum TNetworkType {
        Unknown(0),
        Wifi(1),
        Mobile4G(2),
        Mobile3G(3),
        Mobile2G(4);
        
        private int value;

        private TNetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Inverse of getValue; any code outside 1 to 4, such as 7 or -1, gives Unknown.
         */
        public static TNetworkType valueOf(int value) {
            TNetworkType ntype = Unknown;
            switch (value) {
                case 1:
                    return Wifi;
                case 2:
                    return Mobile4G;
                case 3:
                    return Mobile3G;
                case 4:
                    return Mobile2G;
                default:
                    return ntype;
            }
        }
    }

    public static TNetworkType getNetworkType(Context context) {
        TNetworkType ntype = TNetworkType.Unknown;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetInfo = null;
        try {
            // A failure here leaves activeNetInfo null, so the method returns Unknown.
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            SLog.e("SysDeviceUtils", "exception on get network info, ");
        }
        // Absent or disconnected networks give Unknown; only Wi-Fi and mobile types are classified
        // further.
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return ntype;
        }
        if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return TNetworkType.Wifi;
        }
        if (activeNetInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return ntype;
        }
        String subName = activeNetInfo.getSubtypeName();
        switch (activeNetInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TNetworkType.Mobile2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TNetworkType.Mobile3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TNetworkType.Mobile4G;
            default:
                // Subtypes not listed fall back to the subtype name: the three named 3G families
                // count as 3G, and anything else counts as 2G.
                if (subName.equalsIgnoreCase("TD-SCDMA") || subName.equalsIgnoreCase("WCDMA") || subName.equalsIgnoreCase("CDMA2000")) {
                    return TNetworkType.Mobile3G;
                }
                return TNetworkType.Mobile2G;
        }
    }

    /**
     * Tries each source in turn and moves on when one gives null or empty. Any Throwable in the
     * chain yields an empty string, so callers must handle "".
     */
    public static String getDeviceId(Context context) {
        String uniqueId = "";
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");
            uniqueId = manager.getDeviceId();
            if (uniqueId == null || uniqueId.equals("")) {
                uniqueId = manager.getSimSerialNumber();
                if (uniqueId == null || uniqueId.equals("")) {
                    // Fall back to an id derived from ANDROID_ID and the Wi-Fi MAC address
                    uniqueId = new UUID((long) Settings.Secure.getString(context.getContentResolver(), "android_id").hashCode(), (long) ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress().hashCode()).toString();
                }
            }
        } catch (Throwable e) {
            uniqueId = "";
            SLog.e("SysDeviceUtils", "get device id failed!");
        }
        return uniqueId;
    }

    public static String getDeviceModel() {
        String phoneModel = "unknown";
        try {
            // Manufacturer and model joined by one space; if formatting throws, the method logs
            // and returns "unknown".
            return String.format("%s %s", new Object[]{Build.MANUFACTURER, Build.MODEL});
        } catch (Exception e) {
            SLog.e("SysDeviceUtils", "get phone model info failed!");
            return phoneModel;
        }
    }

    public static String getOsVersion() {
        String osVersion = "unknown";
        try {
            // Gives "Android " followed by the release string, or "unknown" if formatting throws.
            return String.format("Android %s", new Object[]{Build.VERSION.RELEASE});
        } catch (Exception e) {
            SLog.e("SysDeviceUtils", "get os version fail:" + e.getMessage());
            return osVersion;
        }
    }
}

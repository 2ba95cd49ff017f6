/*
 * Static helpers that gather device, network and app facts and turn them into strings or small int
 * codes for the auth layer. getDeviceId and getDeviceInfo keep their first non-null VirtualDevice
 * result in static fields, so later calls skip the lookup. The other getters query system services
 * on each call and return "", "-1", false or NET_UNKNOW on failure instead of throwing.
 * getCarrierType combines isNetworkConnected, the wifi state, the SIM operator and the private
 * getNetworkType into one CarrierType code. sha1Hex and classifyInput work on strings alone and
 * need no Context.
 */
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.yy.secure.deviceidentifiertest.VirtualDevice;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AUtils {
    /**
     * Codes returned by getCarrierType, 1 to 13 and all distinct; the three 2G/3G/4G families are
     * chosen by the SIM operator string, not by the radio.
     */
    public interface CarrierType {
        int NET_CLOSE = 1;
        int NET_UNKNOW = 2;
        int NET_LAN = 3;
        int NET_WIFI = 4;
        int NET_UNION_2G = 5;
        int NET_UNION_3G = 6;
        int NET_UNION_4G = 7;
        int NET_MOBILE_2G = 8;
        int NET_MOBILE_3G = 9;
        int NET_MOBILE_4G = 10;
        int NET_TELECOM_2G = 11;
        int NET_TELECOM_3G = 12;
        int NET_TELECOM_4G = 13;
    }

    /**
     * Returns the SHA-1 of str's bytes in the platform default charset as 40 lowercase hex
     * characters, or null when anything throws, including a null str.
     */
    public static String sha1Hex(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("sha-1");
            byte[] buff = str.getBytes();
            int inputLen = str.getBytes().length;
            // For an empty string the update is skipped, so the result is the digest of an empty
            // message.
            if (inputLen > 0) {
                md.update(buff, 0, inputLen);
            }
            byte[] ret = md.digest();
            byte hex[] = "0123456789abcdef".getBytes();
            byte ret_ex[] = new byte[40];
            // Runs 20 times, once per digest byte, and writes two characters each time; e.g. byte
            // 0xA7 gives (0xA7 & 0xf0) >> 4 = 10 -> 'a' and 0xA7 & 0xf = 7 -> '7'. Masking before
            // the shift keeps a negative byte's index in 0..15.
            for (int i = 0; i < ret_ex.length / 2; i++) {
                ret_ex[2 * i] = hex[(ret[i] & 0xf0) >> 4];
                ret_ex[2 * i + 1] = hex[ret[i] & 0xf];
            }
            result = new String(ret_ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 区分输入类型(手机)
    public static int classifyInput(String strName) {
        // Codes: 9 for null or empty; 3 for all-digit input that is 11 digits starting with "1" or
        // that starts with "00"; 2 for other all-digit input; 1 if it contains "@"; 0 for anything
        // else. The checks run in that order, so "13800000000" -> 3, "12345" -> 2, "a@b" -> 1,
        // "abc" -> 0.
        int nType = 9;
        if (strName == null || strName.length() <= 0) {
            nType = 9;
        } else if ((TextUtils.isDigitsOnly(strName) && (strName.length() == 11) && strName.startsWith("1")) || (TextUtils.isDigitsOnly(strName) && strName.startsWith("00"))) {
            nType = 3;
        } else if (TextUtils.isDigitsOnly(strName)) {
            nType = 2;
        } else if (strName.contains("@")) {
            nType = 1;
        } else if (strName.length() >= 1) {
            nType = 0;
        } else {
            nType = 9;
        }
        return nType;
    }

    public static String getCurrentTime() {
        // Local time in 24-hour year-month-day hour:minute:second form; a new formatter is made
        // per call.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    /**
     * Set only by a non-null result, so a null or failed lookup is retried on the next call.
     */
    private static String cachedDeviceId;

    /**
     * Any Throwable from VirtualDevice is printed and yields null, and the cache stays unset.
     */
    public static String getDeviceId(Context context) {
        try {
            if (cachedDeviceId == null) {
                cachedDeviceId = new VirtualDevice().getDeviceID(context);
            }

            return cachedDeviceId;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String cachedDeviceInfo;

    public static String getDeviceInfo(Context context) {
        try {
            if (cachedDeviceInfo == null) {
                cachedDeviceInfo = new VirtualDevice().getDeviceInfo(context);
            }

            return cachedDeviceInfo;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" for a null context, a null device id or any Throwable, so callers always get a
     * string.
     */
    public static String getImei(Context context) {
        if (context == null) {
            return "";
        }
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId is called twice: once for the null check and once for the value.
            imei = telephonyManager.getDeviceId() == null ? "" : telephonyManager.getDeviceId();
        } catch (Throwable ignored) {

        }
        return imei;
    }

    public static String getMacAddress(Context context) {
        if (context == null) {
            return "";
        }
        String macAddress = "";
        try {
            // WifiManager is fetched from the application context.
            WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = ((null == wifiMgr ? null : wifiMgr.getConnectionInfo()));
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            }
        } catch (Throwable ignored) {

        }
        return macAddress;
    }

    /**
     * True when the active network is connected, or when it is available and
     * connected-or-connecting; false for a null context, no active network or any failure.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean isConnect = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null) {
                if (ni.isConnected()) {
                    isConnect = true;
                } else if (ni.isAvailable()) {
                    if (ni.isConnectedOrConnecting()) {
                        isConnect = true;
                    }
                }
            }
        } catch (Throwable ignored) {

        }
        return isConnect;
    }

    public static String getMcc(Context context) {
        String mcc = "-1";
        try {
            // Reads the code from the resource configuration. "-1" appears only if this throws
            // (for example with a null context); a configuration with no code yields "0".
            mcc = Integer.toString(context.getResources().getConfiguration().mcc);
        } catch (Throwable ignored) {

        }
        return mcc;
    }

    public static String getMnc(Context context) {
        String mnc = "-1";
        try {
            mnc = Integer.toString(context.getResources().getConfiguration().mnc);
        } catch (Throwable ignored) {

        }
        return mnc;
    }

    /**
     * Order of checks: not connected -> NET_CLOSE; wifi radio enabled -> NET_WIFI; active network
     * is ethernet -> NET_LAN; SIM ready -> the operator's family with 2G/3G/4G from
     * getNetworkType; SIM not ready, or an operator not listed -> NET_UNKNOW.
     */
    public static int getCarrierType(Context context) {
        if (context == null) {
            return CarrierType.NET_UNKNOW;
        }
        int carrierType = CarrierType.NET_UNKNOW;
        try {
            if (!isNetworkConnected(context)) {
                carrierType = CarrierType.NET_CLOSE;
            }
            else {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                // This tests whether the wifi radio is enabled, not the type of the active
                // network, so an enabled radio gives NET_WIFI before the mobile checks run.
                if ((null != wifiMgr) && (WifiManager.WIFI_STATE_ENABLED == wifiMgr.getWifiState())) {
//                   当前使用的是wifi
                    carrierType = CarrierType.NET_WIFI;
                }
                else {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        carrierType = CarrierType.NET_LAN;
                    }
                    else {
                        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        String iNumer = telManager.getSimOperator();
                        if (telManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                            // Example: operator "46001" with getNetworkType returning 3 falls to
                            // the second group and gives NET_UNION_4G; a type of 0 in any group
                            // gives NET_UNKNOW.
                            if (iNumer.equals("46000") || iNumer.equals("46002")
                                    || iNumer.equals("46007") || iNumer.equals("46020")) {
                                int type = getNetworkType(cm);
                                if (type == 1) {
                                    carrierType = CarrierType.NET_MOBILE_2G;
                                } else if (type == 2) {
                                    carrierType = CarrierType.NET_MOBILE_3G;
                                } else if (type == 3) {
                                    carrierType = CarrierType.NET_MOBILE_4G;
                                } else {
                                    carrierType = CarrierType.NET_UNKNOW;
                                }
                            } else if (iNumer.equals("46001") || iNumer.equals("46006")) {
                                int type = getNetworkType(cm);
                                if (type == 1) {
                                    carrierType = CarrierType.NET_UNION_2G;
                                } else if (type == 2) {
                                    carrierType = CarrierType.NET_UNION_3G;
                                } else if (type == 3) {
                                    carrierType = CarrierType.NET_UNION_4G;
                                } else {
                                    carrierType = CarrierType.NET_UNKNOW;
                                }
                            } else if (iNumer.equals("46003") || iNumer.equals("46005")) {
                                int type = getNetworkType(cm);
                                if (type == 1) {
                                    carrierType = CarrierType.NET_TELECOM_2G;
                                } else if (type == 2) {
                                    carrierType = CarrierType.NET_TELECOM_3G;
                                } else if (type == 3) {
                                    carrierType = CarrierType.NET_TELECOM_4G;
                                } else {
                                    carrierType = CarrierType.NET_UNKNOW;
                                }
                            }
                        }
                        else {
                            //SIM卡不可用
                            carrierType = CarrierType.NET_UNKNOW;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return carrierType;
    }

    /**
     * Returns 0 unknown, 1 2G, 2 3G, 3 4G. A subtype is classified only while the mobile network
     * is connected or connecting, and it is read from the active network, not from the mobile one.
     */
    private static int getNetworkType(ConnectivityManager cm){
        int type = 0;//unknown
        try{
            NetworkInfo networkInfo=cm.getActiveNetworkInfo();
            NetworkInfo mobile=cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(null!=mobile){
                NetworkInfo.State state = mobile.getState(); // 获取网络连接状态
                String name = mobile.getSubtypeName(); // 获取网络类型名称
                if(null!=state){
                    if(state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING){
                        switch (networkInfo.getSubtype()) {
                            case 1://NETWORK_TYPE_GPRS
                            case 2://NETWORK_TYPE_EDGE
                            case 4://NETWORK_TYPE_CDMA
                            case 7://NETWORK_TYPE_1xRTT
                            case 11://NETWORK_TYPE_IDEN
                                type = 1;//2G
                                break;
                            case 13://NETWORK_TYPE_LTE
                                type = 3;//4G
                                break;
                            case 3://NETWORK_TYPE_UMTS
                            case 5://NETWORK_TYPE_EVDO_0
                            case 6://NETWORK_TYPE_EVDO_A
                            case 8://NETWORK_TYPE_HSDPA
                            case 9://NETWORK_TYPE_HSUPA
                            case 10://NETWORK_TYPE_HSPA
                            case 12://NETWORK_TYPE_EVDO_B
                            case 14://NETWORK_TYPE_EHRPD
                            case 15://NETWORK_TYPE_HSPAP
                                type = 2;//3G
                                break;
                            // Subtypes not listed fall back to the subtype name, compared ignoring
                            // case; any other name stays 0.
                            default:
                                // other subtypes are recognised as 3G by their names
                                if (name.equalsIgnoreCase("TD-SCDMA")
                                        || name.equalsIgnoreCase("WCDMA")
                                        || name.equalsIgnoreCase("CDMA2000")) {
                                    type = 2;//3G
                                }else {
                                    type = 0;//unknown
                                }
                                break;
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Lists the file names in the app's native library directory, each followed by a comma, e.g.
     * "liba.so,libb.so,". Any failure, including a null directory listing, gives "". init adds
     * this list to its error logs.
     */
    public static String getNativeLibs(Context context) {
        String dir = "";
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_SHARED_LIBRARY_FILES);

            String nativeLibraryDir = ai.nativeLibraryDir;

            File soDir = new File(nativeLibraryDir);
            File[] files = soDir.listFiles();

            StringBuilder sb = new StringBuilder();

            for (File file : files) {
                sb.append(file.getName()).append(",");
            }

            dir = sb.toString();
        } catch (Throwable ignored) {

        }
        return dir;
    }

    public static String getAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Formatted as packageName(versionName), e.g. "com.example(1.0)"; "" on any failure.
            version = info.packageName + "(" + info.versionName + ")";
        } catch (Throwable ignored) {

        }
        return version;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }
}

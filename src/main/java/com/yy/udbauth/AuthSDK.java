/*
 * Public front end for the native auth layer. init gathers app and device facts through AUtils
 * into one JSON document, loads the native library and passes the document to native code, whose
 * result sets the initialized flag. The other calls wrap AuthJNI: they convert strings to and from
 * bytes and turn any Throwable into null or false, and they do not check the flag themselves.
 * During init a connectivity receiver is registered that sends the current carrier type to native
 * code on each connectivity change.
 */
package com.yy.udbauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.yy.udbauth.log.LogHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSDK {

    public enum Mode {
        Merge, Separate;
    }

    ;

    /**
     * Zero-length array used only as the monitor that guards sequence.
     */
    private static final byte[] lock = new byte[0];

    private static int sequence = 0;
    /**
     * Volatile so a thread sees the value set by an init that ran on another thread.
     */
    private static volatile boolean initialized = false;
    /**
     * Created and registered at most once, because init checks for null first, so a retry after a
     * failed init does not register twice.
     */
    private static MyBroadcastReceiver receiver = null;

    /**
     * Returns true at once if already initialized; otherwise returns setUdbInfo's result. A JSON
     * or other failure is printed, logged with the native library list, and gives false with the
     * flag cleared.
     */
    public static boolean init(Context context, String appid, String appkey, String terminalType, boolean enableAnony, String uid) {
        boolean success = false;

        if (isInitialized()) {
            return true;
        }

        String deviceid = null;

        try {

            // The application context is stored first because the receiver later reads it through
            // Global.getContext.
            Global.setContext(context.getApplicationContext());
            Global.setAppId(appid);
            Global.setAppKey(appkey);

            LogHelper.getInstance().init(context);

            if (receiver == null) {
                receiver = new MyBroadcastReceiver();

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

                context.getApplicationContext().registerReceiver(receiver, intentFilter);
            }

            deviceid = AUtils.getDeviceId(context);

            // Private "auth" directory of the app; its absolute path goes into the JSON as
            // filepath.
            File fileRoot = context.getDir("auth", Context.MODE_PRIVATE);

            JSONObject jsonObjectPackage = new JSONObject();
            jsonObjectPackage.put("appid", appid);
            jsonObjectPackage.put("appkey", appkey);
            jsonObjectPackage.put("appver", AUtils.getAppVersion(context));

            jsonObjectPackage.put("deviceid", deviceid);
            jsonObjectPackage.put("sdkver", "2.0.2");

            jsonObjectPackage.put("deviceinfo", AUtils.getDeviceInfo(context));
            jsonObjectPackage.put("devicename", AUtils.getManufacturer() + " " + AUtils.getModel());
            jsonObjectPackage.put("imei", AUtils.getImei(context));

            jsonObjectPackage.put("mac", AUtils.getMacAddress(context));

            jsonObjectPackage.put("platform", "0");
            jsonObjectPackage.put("lcid", "2052");
            jsonObjectPackage.put("mnc", AUtils.getMnc(context));
            jsonObjectPackage.put("mcc", AUtils.getMcc(context));
            jsonObjectPackage.put("systemver", AUtils.getOsVersion());
            jsonObjectPackage.put("enableAnony", enableAnony);
            jsonObjectPackage.put("terminaltype", terminalType);
            jsonObjectPackage.put("filepath", fileRoot.getAbsolutePath());
            jsonObjectPackage.put("uid", uid);

            // With no device id, the native library list is added to the package and a diagnostic
            // entry is logged.
            if (deviceid == null) {
                jsonObjectPackage.put("libs", AUtils.getNativeLibs(context));

                // the app key stays out of the log
                JSONObject logObject = new JSONObject(jsonObjectPackage.toString());
                logObject.remove("appkey");

                String errStr = String.format("device_error:%s", logObject.toString());

                LogHelper.getInstance().log(3, "", appid, "", "", "", errStr);
            }

            // The library must be loaded before the first native call just below.
            AuthJNI.getInstance().loadNativeLibrary();

            success = AuthJNI.setUdbInfo(jsonObjectPackage.toString().getBytes());
            initialized = success;
            // Called whether or not setUdbInfo succeeded.
            AuthJNI.getInstance().insertVerifyAppid("yyim".getBytes());

            return success;
        } catch (JSONException e) {
            e.printStackTrace();
            LogHelper.getInstance().log(3, deviceid, appid, "", "", "", "auth_init_failed_by_json_err: " + e.getMessage() + ", libs:" + AUtils.getNativeLibs(context));
        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.getInstance().log(3, deviceid, appid, "", "", "", "auth_init_failed_by_unknown_err : " + e.getMessage() + ", libs:" + AUtils.getNativeLibs(context));
        }

        initialized = false;

        return false;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static AuthEvent.AuthBaseEvent parseEvent(byte[] bytes) {
        return AuthEvent.parse(bytes);
    }

    /**
     * Builds prefix + milliseconds + "_" + counter, e.g. prefix "p" at 1000 ms on the third call
     * gives "p1000_3". The counter keeps ids distinct within the process when two calls land in
     * the same millisecond.
     */
    public static String nextRequestId() {
        synchronized (lock) {
            // Pre-increment under the lock, so the first id ends in "_1".
            return Global.getRequestIdPrefix() + System.currentTimeMillis() + "_" + (++sequence);
        }
    }

    public static String hashSha1(String input) {
        return AUtils.sha1Hex(input);
    }

    /**
     * Hands a request to the native layer, which sends it and reports back an AuthEvent with the
     * request's context. False when the native call fails.
     */
    public static boolean sendRequest(AuthRequest.AuthBaseReq request) {
        try {
            AuthJNI.sendRequest(request.marshall());
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getDeviceData() {
        try {
            byte[] result = AuthJNI.getDeviceData();
            // Native bytes are decoded with the platform default charset; any failure gives null.
            return new String(result);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getCredit(String deviceid) {
        try {
            // A null deviceid throws inside the try and so gives null.
            byte[] result = AuthJNI.getCredit(deviceid.getBytes());
            return new String(result);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Deprecated
    public static byte[] getToken(String s, int appid) {
        try {
            return AuthJNI.getToken(s.getBytes(), appid);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getWebToken() {
        try {
            return new String(AuthJNI.getWebToken());
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getOtp(String url) {
        try {
            return new String(AuthJNI.getOTP(url.getBytes()));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the native bytes as they are, with no conversion.
     */
    public static byte[] getYyCookies() {
        try {
            return AuthJNI.getYYCookies();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    static class MyBroadcastReceiver extends BroadcastReceiver {
        public MyBroadcastReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The intent's content is not used; the carrier type is recomputed from the stored
                // application context on each broadcast.
                int carrierType = AUtils.getCarrierType(Global.getContext());

                AuthJNI.setCarrierType(carrierType);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}

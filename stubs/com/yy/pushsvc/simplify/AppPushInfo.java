// Stand-in for the push SDK's missing AppPushInfo: what the SDK knows about the app it serves.
// The app's push key, ticket and vendor keys come from the manifest meta-data; the gateway
// address from the settings: an IP in the SDK's config file
// (<external storage>/PushSdkDefaultLog/config/config.txt), else the meta-data "YYPushTestIP"
// (this project's manifest points it at this machine), else the release host.
package com.yy.pushsvc.simplify;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.yy.pushsvc.CommonHelper;
import com.yy.pushsvc.ConfigLoader;
import com.yy.pushsvc.YYPush;
import com.yy.pushsvc.util.StringUtil;
import com.yy.pushsvc.util.YYPushConsts;

import java.io.File;

/**
 * Meta-data lookups give null, or 0 for getYYKey, when the context is null or the package lookup
 * fails, and metaString turns any value type into its string. getConfigIp gives "" unless the file
 * holds a valid dotted IPv4 address, and getTestIP trims the meta-data value. A non-empty result
 * from either makes YYTokenUnBindHttp use its test URL. getUseHuawei and getUseOppo hold whenever
 * the key is present, whatever its value.
 */
public class AppPushInfo {
    public static final String HIIDO_APP_KEY = "yypushsdk";

    private static Bundle metaData(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    private static String metaString(Context context, String key) {
        Bundle data = metaData(context);
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public static int getYYKey(Context context) {
        Bundle data = metaData(context);
        return data == null ? 0 : data.getInt("appKey");
    }

    public static String getYYAuthTicket(Context context) {
        String ticket = metaString(context, "PushAuthUniTicket");
        return ticket == null ? "" : ticket;
    }

    public static int getYYPushVersionNo(Context context) {
        return CommonHelper.getVersion();
    }

    public static String getYYPushVersion(Context context) {
        return String.valueOf(CommonHelper.getVersion());
    }

    public static String getAppVersion() {
        Context context = YYPush.getInstace().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The action of the app's push receivers: the SDK's per-app broadcast action. */
    public static String getPushReceiverAction(Context context) {
        return CommonHelper.getAppKeyStringByAppID(getYYKey(context));
    }

    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMac(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConfigIp() {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator
                + YYPushConsts.getPushIdentification() + "/config/config.txt";
        if (!ConfigLoader.isFileExist(path)) {
            return "";
        }
        String ip = ConfigLoader.readSDFile(path).trim();
        return StringUtil.isIp(ip) ? ip : "";
    }

    public static String getTestIP() {
        String ip = metaString(YYPush.getInstace().getContext(), "YYPushTestIP");
        return ip == null ? "" : ip.trim();
    }

    public static String getTestEnvIp() {
        return getTestIP();
    }

    public static boolean getUseXiaomi() {
        return YYPush.getInstace().getXiaomiAppId() != null;
    }

    public static boolean getUseHuawei() {
        return metaString(YYPush.getInstace().getContext(), "com.huawei.hms.client.appid") != null;
    }

    public static boolean getUseOppo() {
        return getOpushAppkey(YYPush.getInstace().getContext()) != null;
    }

    public static String getOpushAppkey(Context context) {
        return metaString(context, "OpushAppKey");
    }

    public static String getVivoAppId(Context context) {
        return metaString(context, "com.vivo.push.app_id");
    }

    public static String getVivoApiKey(Context context) {
        return metaString(context, "com.vivo.push.api_key");
    }

    public static String getMeizuPushAppId(Context context) {
        return metaString(context, "MeizuPushAppId");
    }

    public static String getMeizuPushAppKey(Context context) {
        return metaString(context, "MeizuPushAppKey");
    }
}

/*
 * Detects the device maker from Build.MANUFACTURER and system properties, and opens permission
 * screens. Each maker's class builds an explicit intent and hands it to start. When start returns
 * false, that class calls applyCommonPermission, which opens the standard app-details page. start
 * and getSystemProperty are package-private, so only the classes in this package share them.
 */
package rom;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which phone maker's system the app runs on, and opens the screen where the user grants
 * the app's permissions: the maker's own permission editor where it has one (see the *Utils
 * beside this class), else the system's page of app details.
 */
public class RomUtils {

    public static boolean isMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isMeizuRom() {
        String display = getSystemProperty("ro.build.display.id");
        // A device counts when either the manufacturer or the lower-cased build display id
        // matches; a null display id leaves only the manufacturer test.
        return manufacturerIs("meizu") || (display != null && display.toLowerCase().contains("flyme"));
    }

    public static boolean isHuaweiRom() {
        return manufacturerIs("huawei") || manufacturerIs("honor");
    }

    public static boolean isOppoRom() {
        return manufacturerIs("oppo");
    }

    public static boolean isQikuRom() {
        return manufacturerIs("qiku") || manufacturerIs("360");
    }

    /** Makers whose permission page is the standard app-details page of Android. */
    public static boolean isStandardPermissionRom() {
        return manufacturerIs("google") || manufacturerIs("samsung") || manufacturerIs("sony");
    }

    /** Makers that keep permissions in the system settings rather than in an own security app. */
    public static boolean isSystemPermissionRom() {
        return manufacturerIs("vivo") || manufacturerIs("lenovo") || manufacturerIs("zte");
    }

    public static void applyCommonPermission(Context context) {
        // The result of start is ignored: this is the last fallback, so when no activity takes the
        // intent, nothing opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        start(context, intent);
    }

    /** The permission editor of MIUI 9 and later. */
    public static void applyNewMiuiPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        // Uses the same action and package extra as MiuiUtils.applyPermission but a different
        // activity class, with the same fallback.
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!start(context, intent)) {
            applyCommonPermission(context);
        }
    }

    /** Starts the intent in a new task; false when no screen on the device takes it. */
    static boolean start(Context context, Intent intent) {
        // NEW_TASK lets a non-Activity context, such as the application, start the screen; the
        // flag is added to the caller's own intent. Only the two caught exceptions become false;
        // any other exception propagates.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    static String getSystemProperty(String key) {
        try {
            // The system properties class is reached by reflection; any failure to find or call it
            // returns null, so callers test for null or empty.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean manufacturerIs(String name) {
        // Matching is by substring of the lower-cased manufacturer, so any manufacturer string
        // containing the name in any case matches, e.g. "Foo360Bar" for "360".
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }
}

/*
 * Reads version facts from PackageManager for the given context's own package; each no-argument
 * form passes AppContext's application context instead. Nothing is cached, so every call asks
 * PackageManager again.
 */
package com.duowan.makefriends.common.svc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.duowan.makefriends.framework.context.AppContext;

/**
 * The installed package's version facts; without a context the application's is used.
 */
public class VersionUtils {

    private VersionUtils() {
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The package asked for is the caller's own, so this is not expected to fail. It is
            // rethrown unchecked so the getters never dereference a null PackageInfo.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static int getVersionCode() {
        return getVersionCode(AppContext.getApplicationContext());
    }

    public static String getVersionName(Context context) {
        String name = packageInfo(context).versionName;
        // versionName can be null when the manifest sets none; callers then get an empty string,
        // so isSnapShot never meets null.
        return name == null ? "" : name;
    }

    public static String getVersionName() {
        return getVersionName(AppContext.getApplicationContext());
    }

    /** The package is built debuggable. */
    public static boolean isDebug(Context context) {
        // Masks the debuggable bit out of the application flags; any non-zero result means the bit
        // is set.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebugVersion(Context context) {
        return isDebug(context);
    }

    public static boolean isDebugVersion() {
        return isDebug(AppContext.getApplicationContext());
    }

    /** A snapshot (test) build carries SNAPSHOT in its version name. */
    public static boolean isSnapShot(Context context) {
        // Case is ignored by upper-casing first: 1.2.0-snapshot matches, while 1.2.0 does not.
        return getVersionName(context).toUpperCase().contains("SNAPSHOT");
    }

    public static boolean isSnapShot() {
        return isSnapShot(AppContext.getApplicationContext());
    }
}

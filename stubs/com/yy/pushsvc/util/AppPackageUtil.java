// Stand-in for the push SDK's missing AppPackageUtil: reads the app's push key from the manifest
// meta-data "appKey" and asks the system about processes, services and activities.
package com.yy.pushsvc.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Each process query falls back when ActivityManager or its list is null: getCurrentProcessName to
 * the package name, the two checks to false, and getServicePID to -1. isPackageRunning matches by
 * prefix, so it also counts a process such as "package:push". isAppInFrontground needs an exact
 * name at foreground importance.
 */
public class AppPackageUtil {
    public static int getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("appKey");
        } catch (Exception e) {
            PushLog.inst().log("AppPackageUtil.getAppKey error: " + StringUtil.exception2String(e));
            return 0;
        }
    }

    private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningAppProcesses();
    }

    public static String getCurrentProcessName(Context context) {
        List<ActivityManager.RunningAppProcessInfo> infos = processes(context);
        if (infos != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    public static boolean isPackageRunning(Context context, String packageName) {
        List<ActivityManager.RunningAppProcessInfo> infos = processes(context);
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.processName != null && info.processName.startsWith(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppInFrontground(Context context, String packageName) {
        List<ActivityManager.RunningAppProcessInfo> infos = processes(context);
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (packageName.equals(info.processName)
                        && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The pid of the process running the named service class, or -1 if it is not running. */
    public static int getServicePID(Context context, String serviceClassName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
                    return info.pid;
                }
            }
        }
        return -1;
    }

    public static boolean isActivityExist(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, activityName));
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}

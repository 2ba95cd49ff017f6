/*
 * Stand-in for the maker's androidlib package helper (com.yy.androidlib, not served).
 * checkDenpendsIntegrity checks that the installed package is whole: the application class and
 * every activity, service, receiver and provider that its manifest declares can be loaded.
 */
package com.yy.androidlib.util.appinfo;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtil {

    private static final String TAG = "AppInfoUtil";

    public static boolean checkDenpendsIntegrity(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
            return false;
        }
        List<String> classNames = new ArrayList<>();
        if (info.applicationInfo != null && info.applicationInfo.className != null) {
            classNames.add(info.applicationInfo.className);
        }
        addAll(classNames, info.activities);
        addAll(classNames, info.services);
        addAll(classNames, info.receivers);
        addAll(classNames, info.providers);
        ClassLoader loader = context.getClassLoader();
        for (String name : classNames) {
            try {
                Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                Log.e(TAG, "missing component class " + name, e);
                return false;
            }
        }
        return true;
    }

    private static void addAll(List<String> names, ComponentInfo[] components) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            names.add(component.name);
        }
    }
}

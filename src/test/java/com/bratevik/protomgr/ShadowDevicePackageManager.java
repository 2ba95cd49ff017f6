/*
 * Wraps Robolectric's getApplicationInfo: it returns the superclass's answer, and when
 * nativeLibraryDir is missing it derives that value from dataDir.
 */
package com.bratevik.protomgr;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager as a device's: an installed app has a native library folder
 * (ProtoMgrImpl.initsdk reads it), which Robolectric leaves unset; it is the app's data folder's
 * "lib", as on a device.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowDevicePackageManager extends ShadowApplicationPackageManager {

    @Implementation
    @Override
    protected ApplicationInfo getApplicationInfo(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        ApplicationInfo info = super.getApplicationInfo(packageName, flags);
        // The value is left alone when it is already set or when dataDir is null; a dataDir of "d"
        // gives "d/lib".
        if (info.nativeLibraryDir == null && info.dataDir != null) {
            info.nativeLibraryDir = info.dataDir + "/lib";
        }
        return info;
    }
}

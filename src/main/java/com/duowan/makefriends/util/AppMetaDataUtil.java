/*
 * Reads the distribution channel from the application's manifest meta-data through the package
 * manager. Any stored value is turned into text, and every missing piece becomes an empty string.
 */
package com.duowan.makefriends.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the values the build writes into the manifest's application meta-data.
 */
public class AppMetaDataUtil {

    /** The meta-data key of the distribution channel. */
    public static final String CHANNEL = "CHANNEL";

    private AppMetaDataUtil() {
    }

    /** The distribution channel, "" when the manifest names none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the manifest declares no meta-data at all, hence the check
            // before the lookup.
            Object value = metaData == null ? null : metaData.get(CHANNEL);
            // A value the manifest stores as a number comes back through String.valueOf, so 1001
            // becomes "1001".
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception gives the same empty result as a missing entry.
            return "";
        }
    }
}

// Stand-in for Meizu's push SDK helper: tells whether this is a Meizu phone (Flyme push service).
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {
    public static boolean isMeizu(Context context) {
        return "Meizu".equalsIgnoreCase(Build.MANUFACTURER) || "Meizu".equalsIgnoreCase(Build.BRAND);
    }
}

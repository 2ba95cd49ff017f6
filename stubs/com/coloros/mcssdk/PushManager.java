// Stand-in for OPPO's push SDK (ColorOS push service, only on OPPO phones): tells whether this
// device offers the service.
package com.coloros.mcssdk;

import android.content.Context;
import android.os.Build;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    public static PushManager getInstance() {
        return sInstance;
    }

    /**
     * Decides by manufacturer or brand alone, unlike OPPO's push SDK, which checks that its push
     * service app is installed on the device.
     */
    public static boolean isSupportPush(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER) || "OPPO".equalsIgnoreCase(Build.BRAND);
    }
}

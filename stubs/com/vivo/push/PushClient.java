// Stand-in for vivo's push SDK (the vivo push service, only on vivo phones): tells whether this
// device offers the service.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {
    private static final PushClient sInstance = new PushClient();

    public static PushClient getInstance(Context context) {
        return sInstance;
    }

    public boolean isSupport() {
        // Only the maker name is checked; vivo's SDK also looks for the system push service.
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}

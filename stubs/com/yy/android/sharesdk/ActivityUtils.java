// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk): whether an
// activity can still start a platform's sign-in or share.
package com.yy.android.sharesdk;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

/*
 * Opens an overlay settings activity inside the system settings package for this app; if it cannot
 * be started, RomUtils.applyCommonPermission opens the app-details page.
 */
package rom;

import android.content.Context;
import android.content.Intent;

/** 360 OS's app permission page in its settings. */
public class QikuUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
        intent.putExtra("packageName", context.getPackageName());
        if (!RomUtils.start(context, intent)) {
            RomUtils.applyCommonPermission(context);
        }
    }
}

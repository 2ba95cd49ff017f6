/*
 * Opens the maker's app security screen for this app, passing the package name under
 * "packageName"; if that screen cannot be started, RomUtils.applyCommonPermission opens the
 * app-details page instead.
 */
package rom;

import android.content.Context;
import android.content.Intent;

/** Flyme's app security page. */
public class MeizuUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.setClassName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity");
        intent.putExtra("packageName", context.getPackageName());
        if (!RomUtils.start(context, intent)) {
            RomUtils.applyCommonPermission(context);
        }
    }
}

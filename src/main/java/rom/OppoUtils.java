/*
 * Opens the permission manager of the maker's security app, with this app's package name as
 * "packageName"; if no activity takes the intent, the app-details page opens instead.
 */
package rom;

import android.content.Context;
import android.content.Intent;

/** ColorOS's permission manager in its security center. */
public class OppoUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionManagerActivity");
        intent.putExtra("packageName", context.getPackageName());
        if (!RomUtils.start(context, intent)) {
            RomUtils.applyCommonPermission(context);
        }
    }
}

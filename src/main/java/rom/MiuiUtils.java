/*
 * Reads the system UI version number and opens the older permission editor of the maker's security
 * app, with the app-details page as the fallback.
 */
package rom;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/** MIUI's own permission editor (MIUI before 9), and the MIUI version number. */
public class MiuiUtils {

    /** The number of "V9"-style ro.miui.ui.version.name, or -1 when it is not MIUI. */
    public static int getMiuiVersion() {
        String name = RomUtils.getSystemProperty("ro.miui.ui.version.name");
        if (TextUtils.isEmpty(name)) {
            return -1;
        }
        // Drops the first character and parses the rest: "V9" gives 9 and "V12" gives 12, while
        // "V9.5" or a one-character value fails to parse and gives -1.
        try {
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    public static void applyPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", context.getPackageName());
        if (!RomUtils.start(context, intent)) {
            RomUtils.applyCommonPermission(context);
        }
    }
}

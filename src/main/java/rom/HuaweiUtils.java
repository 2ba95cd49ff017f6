/*
 * Opens a vendor permission screen by its explicit component name. When RomUtils.start reports
 * that it could not, it falls back to RomUtils.applyCommonPermission.
 */
package rom;

import android.content.Context;
import android.content.Intent;

/** EMUI's permission manager. */
public class HuaweiUtils {

    public static void applyPermission(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        if (!RomUtils.start(context, intent)) {
            RomUtils.applyCommonPermission(context);
        }
    }
}

/*
 * A single static entry point. It needs a FragmentActivity to host the RxPermissions request, and
 * it runs a Kotlin Function0 only when the combined result is true.
 */
package lib.common.core.ui.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;

/**
 * Asks the user of a screen for runtime permissions (through RxPermissions, as the app's
 * PermissionHelper does) and runs the action once all of them are granted; a refusal runs nothing.
 */
public class RuntimePermission {

    public static void request(Context context, final Function0 action, String... permissions) {
        // Any other Context, null included, returns without asking and without running the action.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        // RxPermissions emits one Boolean for the whole set, and it is true only if every
        // permission was granted.
        new RxPermissions((FragmentActivity) context).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    action.invoke();
                }
            }
        });
    }
}

/*
 * Builds and shows short toasts from strings or resource ids, using the application context from
 * AppContext unless a context is passed. Every toast path goes through makeToast, which picks
 * ToastCompat on API 25 and the platform Toast elsewhere. showCentered also moves the toast to the
 * screen centre, and delay provides a one-shot main-thread timer.
 */
package com.duowan.makefriends.framework.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.duowan.makefriends.framework.context.AppContext;

public class ToastUtil {
    public static void show(String string) {
        Toast toast = makeToast(AppContext.instance.getApplicationContext(), string, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(int resId) {
        // The resource id is resolved through the application context before the toast is built.
        Toast toast = makeToast(AppContext.instance.getApplicationContext(), AppContext.instance.getApplicationContext().getString(resId), Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void show(Context context, String string) {
        makeToast(context, string, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showShort(String string) {
        show(string);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    /**
     * Both network helpers show the same fixed no-network message; this one uses the given
     * context.
     */
    public static void showNetworkError(Context context) {
        show(context, "当前没有网络,请检查网络设置。");
    }

    public static void showNoNetworkToast() {
        show("当前没有网络,请检查网络设置。");
    }

    public static void showCentered(String string) {
        makeCenteredToast(string, true).show();
    }

    public static Toast makeToast(Context context, String string, int duration) {
        if (isCompatRequired()) {
            return ToastCompat.makeText(context, string, duration);
        } else {
            return Toast.makeText(context, string, duration);
        }
    }

    private static Toast makeCenteredToast(String string, boolean centered) {
        Toast toast = makeToast(AppContext.instance.getApplicationContext(), string, Toast.LENGTH_SHORT);
        if (centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return toast;
    }



    public static boolean isCompatRequired() {
        // Only API 25 exactly returns true; levels above and below use the plain Toast.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            return true;
        }
        return false;
    }

    // main: the room-list home's timed refresh

    /** Emits once, on the main thread, after ms milliseconds. */
    public static io.reactivex.Observable<Long> delay(long ms) {
        // Observable.timer emits a single 0L and then completes; nothing is scheduled until a
        // subscriber arrives.
        return io.reactivex.Observable.timer(ms, java.util.concurrent.TimeUnit.MILLISECONDS,
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}

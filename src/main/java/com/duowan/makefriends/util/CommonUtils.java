/*
 * Gathers small static checks that the screens share. The network checks ask NetworkUtils and,
 * when the answer is no, also show a network-error toast, so callers only branch on the result.
 * The version lookup and the emulator test read the package manager and the Build fields, and the
 * background test reads the app's Background state.
 */
package com.duowan.makefriends.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.duowan.makefriends.framework.context.Background;
import com.duowan.makefriends.framework.util.ToastUtil;

/**
 * Small helpers of the app's screens: version, network checks that tell the user, emulator test.
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /** The installed version name, "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null when the manifest sets none, so null is mapped to the empty
            // string, just like a failed lookup.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the network is up; when it is not the user is told so. */
    public static boolean checkNetWorkAvailable(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true;
        }
        ToastUtil.showNetworkError(context);
        return false;
    }

    public static boolean checkNetwork(Context context) {
        // Behaves exactly like checkNetWorkAvailable, toast included.
        return checkNetWorkAvailable(context);
    }

    /** The application context of the view's screen, null without a view. */
    public static Context getAppContext(View view) {
        // Returns the application context rather than the view's own, so holding it does not keep
        // the screen alive.
        return view == null ? null : view.getContext().getApplicationContext();
    }

    /** Whether the app runs on an emulator, which has no soft keyboard to wait for. */
    public static boolean isYYEmulator() {
        // Matches common emulator build values: a fingerprint starting with generic or containing
        // emulator, or a model naming Emulator or the SDK emulator image. Any one match is enough.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    /** An IM message is announced as a notification only while the app is in the background. */
    public static boolean needHandleImPushMsg(long uid) {
        // The answer comes from Background's state alone: true while the app is in the background,
        // whatever uid is passed.
        return Background.INSTANCE.getInBackground();
    }
}

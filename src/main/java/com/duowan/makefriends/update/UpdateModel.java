/*
 * Checks for an app update by fetching a JSON notice from the config service and filling the
 * VLUpdateCheckRes that the base checker hands in. The native core's notification starts an
 * automatic check through check. The base class then calls requestUpdateInfo, whose download
 * callback fills the result and reports back to the VLResHandler with complete or fail. Whether an
 * update is offered rests on comparing the notice's version with the installed version name, one
 * numeric part at a time.
 */
package com.duowan.makefriends.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.duowan.makefriends.common.HttpConfigUrlProvider;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.http.HttpJsonResponse;
import com.duowan.makefriends.http.HttpManager;
import com.duowan.makefriends.vl.VLApplication;
import com.duowan.makefriends.vl.VLResHandler;
import com.duowan.makefriends.vl.VLUpdateChecker;
import com.yy.androidlib.util.notification.NotificationCenter;

import org.json.JSONObject;

import java.io.File;

import nativemap.java.callback.NativeMapModelCallback;

/**
 * The app's update check: the update notice is the "AndroidUpdateConfig" entry of the app's config
 * service (a JSON object with the version and the VLUpdateCheckRes fields). A notice for a version
 * newer than the installed one is offered as it says; otherwise there is no update (type 0).
 * The check starts when the native core says that the app should check for an update.
 */
public class UpdateModel extends VLUpdateChecker implements NativeMapModelCallback.ShouldCheckUpdateNotification {

    private static final String TAG = "UpdateModel";
    static final String CONFIG_KEY = "AndroidUpdateConfig";
    /** An automatic check (a delay of 0 would be a manual one, with its progress and "no update" dialogs). */
    private static final int AUTO_CHECK_DELAY = 1000;

    public UpdateModel() {
        // Registering with NotificationCenter is what lets onShouldCheckUpdateNotification reach
        // this instance.
        NotificationCenter.INSTANCE.addObserver(this);
    }

    @Override
    public void onShouldCheckUpdateNotification(boolean is_should) {
        SLog.info(TAG, "should check update %b", is_should);
        // A false notification starts nothing. A true one runs check with the automatic delay.
        if (is_should) {
            check(AUTO_CHECK_DELAY);
        }
    }

    @Override
    protected void requestUpdateInfo(final VLUpdateCheckRes res, final VLResHandler handler) {
        HttpManager.getInstance().downloadJson(HttpConfigUrlProvider.getConfigUrl(CONFIG_KEY), new HttpJsonResponse() {
            @Override
            public void onDownload(String url, boolean success, JSONObject info) {
                if (!success) {
                    SLog.warn(TAG, "no update info from %s", url);
                    // A failed download ends the check with code -2 and leaves res as it was.
                    handler.fail(-2, "no update info");
                    return;
                }
                String version = info.optString("version");
                String current = installedVersion();
                SLog.info(TAG, "update info version %s, installed %s", version, current);
                // When the notice is not newer, only the type is forced to 0 and the other fields
                // are still copied. A caller must therefore look at updateType before acting on
                // the text or the download URL.
                res.updateType = isNewer(version, current) ? info.optInt("updateType") : 0;
                // Fields read with a null default stay null when the notice leaves them out.
                // summary, message and noticeMessage fall back to empty text instead.
                res.title = info.optString("title", null);
                res.summary = info.optString("summary", "");
                res.message = info.optString("message", "");
                res.noticeMessage = info.optString("noticeMessage", "");
                res.cancelText = info.optString("cancelText", null);
                res.confirmText = info.optString("confirmText", null);
                res.sideTitle = info.optString("sideTitle", null);
                res.sideText = info.optString("sideText", null);
                res.downloadUrl = info.optString("downloadUrl", null);
                res.checksum = info.optString("checksum", null);
                // The APK path sits in an update folder under the cache directory and is named
                // after the notice's version. Version 2.3.1 gives a name ending in -2.3.1.apk, and
                // a notice without a version gives a name ending in -.apk.
                res.apkPath = new File(new File(VLApplication.instance().getCacheDir(), "update"),
                        "xunhuan-" + version + ".apk").getPath();
                handler.complete();
            }
        });
    }

    private static String installedVersion() {
        Context context = VLApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unreadable package gives the empty string, which isNewer reads as version 0. Any
            // notice with a nonzero part then counts as newer.
            return "";
        }
    }

    /** Compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9.2"). */
    static boolean isNewer(String version, String current) {
        // Splitting on every run of non-digits accepts dots, dashes and letter suffixes alike, so
        // 2.0-rc3 becomes 2, 0, 3. A leading non-digit leaves an empty first part, and that part
        // counts as 0.
        String[] a = version.split("[^0-9]+");
        String[] b = current.split("[^0-9]+");
        // The shorter version is padded with zeros, so 1.2 and 1.2.0 are equal. The first part
        // that differs decides: 2.0 against 1.9.9 is settled at the first part.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && a[i].length() > 0 ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && b[i].length() > 0 ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions return false, so the installed version is never offered again.
        return false;
    }
}

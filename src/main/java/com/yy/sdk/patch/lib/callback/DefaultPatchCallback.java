/*
 * Handles patch lifecycle callbacks (upgrade, retry, rollback) and reports the most recently
 * announced patch version. onPatchUpgrade stores the two version strings on this instance, and
 * getNewPatchVersion reads newVer back, so it returns null until an upgrade has been reported.
 * Rollback records a "rollback_patch" flag in the "patch_sdk" preferences. When the configuration
 * allows it, rollback also waits for the screen to turn off, then clears the flag, schedules an
 * app relaunch and calls into u1558. Every callback except onPatchRetry returns false.
 */
package com.yy.sdk.patch.lib.callback;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.yy.sdk.api.IPatchCallback;
import com.yy.sdk.patch.lib.IPatchFetcher;
import com.yy.sdk.patch.lib.PatchSDK;
import com.yy.sdk.patch.lib.util.Utils;
import com.yy.sdk.patch.util.PatchLogger;

import u3ee.u2d05.u3f54.u1f02.u128b.u1558;
import u3ee.u2d05.u3f54.u1f02.u128b.u1a00;
import u3ee.u2d05.u3f54.u1f02.u1c13.u3e7a;

public class DefaultPatchCallback implements IPatchCallback, IPatchFetcher {
    private static final String TAG = "patchsdk.DefaultPatchCallback";
    public Context context;
    private String oldVer;
    /**
     * Written only by onPatchUpgrade; oldVer is stored but never read in this class.
     */
    private String newVer;

    public DefaultPatchCallback(Context context) {
        this.context = context;
    }

    @Override
    public boolean onPatchUpgrade(String s, String newVer, String oldVer) {
        this.newVer = newVer;
        this.oldVer = oldVer;
        u1a00.㹺(context, s);
        return false;
    }

    @Override
    public boolean onPatchRetry() {
        // The result of the chained call on context is returned unchanged.
        boolean ret = u3e7a.㹺(context).ኋ();
        return ret;
    }

    @Override
    public boolean onPatchRollback() {

        PatchLogger.info(TAG, "---onPatchRollback----");
        final SharedPreferences sharedPref = context.getSharedPreferences("patch_sdk", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPref.edit();
        // apply() writes to disk asynchronously, so the flag may not be persisted yet when this
        // method returns.
        editor.putBoolean("rollback_patch", true).apply();
        // When rollbackOnscreenOff is false, nothing more happens here and the flag stays true.
        if (PatchSDK.getConfiguration().rollbackOnscreenOff) {
            new Utils.ScreenState(context, new Utils.ScreenState.IOnScreenOff() {
                @Override
                public void onScreenOff() {
                    // commit() writes synchronously, so the cleared flag is on disk before
                    // cleanPatch schedules the relaunch.
                    editor.putBoolean("rollback_patch", false).commit();
                    cleanPatch();
                }
            });
        }
        return false;
    }

    private void cleanPatch() {
        PatchLogger.info(TAG, "screen state was off,begin to clean the patch and restart app");
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and, unlike RTC_WAKEUP, does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent); // 0.5 秒后重启应用
        // Runs after the alarm is registered, so the relaunch is already pending when this call
        // executes.
        u1558.㗷(context).Ⱈ();
    }

    @Override
    public String getNewPatchVersion() {
        return newVer;
    }
}

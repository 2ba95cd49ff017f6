/*
 * Prepares the application process before the Tinker loader base class takes over startup. When
 * the private "patch_sdk" preferences hold a set "rollback_patch" flag, it deletes the patch and
 * patch-temp directories and clears the flag. It then runs the base startup, and installs a crash
 * handler only if a patch application object is available afterwards.
 */
package com.yy.sdk.patchsdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.yy.sdk.patch.lib.crash.FastCrashProtect;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;

public class AppEntry extends TinkerApplication {

    public AppEntry() {
        super(7, "com.duowan.makefriends.MakeFriendsApplication",
                "com.tencent.tinker.loader.TinkerLoader", false, false);
    }

    @Override
    public void attachBaseContext(Context base) {
        SharedPreferences preferences = base.getSharedPreferences("patch_sdk", Context.MODE_PRIVATE);
        boolean isRollBack = preferences.getBoolean("rollback_patch", false);
        if (isRollBack) {
            // The deletion runs before super.attachBaseContext so that the loader finds no patch
            // files during this launch.
            SharePatchFileUtil.deleteDir(SharePatchFileUtil.getPatchDirectory(base));
            SharePatchFileUtil.deleteDir(SharePatchFileUtil.getPatchTempDirectory(base));
            // commit writes the reset flag synchronously, so the directories are not deleted again
            // on the next launch.
            preferences.edit().putBoolean("rollback_patch", false).commit();
        }
        super.attachBaseContext(base);
        // This is read only after super.attachBaseContext, because that call is where the loader
        // sets up the patch application.
        PatchApplicationLike applicationLike = PatchApplicationLike.getPatchApplicationLike();
        if(applicationLike != null) {
            Thread.setDefaultUncaughtExceptionHandler(new FastCrashProtect(applicationLike));
        }
    }
}

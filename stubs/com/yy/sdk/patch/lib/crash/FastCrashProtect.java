/*
 * Stand-in for the maker's patch crash guard (com.yy.sdk, not served). A crash soon after the start
 * while a patch is installed asks for a rollback: AppEntry deletes the patch on the next start.
 * The crash then goes on to the handler that was installed before.
 */
package com.yy.sdk.patch.lib.crash;

import android.content.Context;
import android.os.SystemClock;

import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;
import com.yy.sdk.patch.lib.loader.PatchApplicationLike;
import com.yy.sdk.patch.util.PatchLogger;

public class FastCrashProtect implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "patchsdk.FastCrashProtect";
    /** A crash within this time after the start counts as a fast crash. */
    private static final long FAST_CRASH_MILLIS = 10 * 1000L;

    private final PatchApplicationLike applicationLike;
    private final Thread.UncaughtExceptionHandler previous;

    public FastCrashProtect(PatchApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        long runTime = SystemClock.elapsedRealtime() - applicationLike.getApplicationStartElapsedTime();
        Context context = applicationLike.getApplication();
        if (runTime < FAST_CRASH_MILLIS && SharePatchFileUtil.getPatchDirectory(context).exists()) {
            PatchLogger.error(TAG, "fast crash after " + runTime + " ms with a patch, roll it back");
            context.getSharedPreferences("patch_sdk", Context.MODE_PRIVATE).edit()
                    .putBoolean("rollback_patch", true).commit();
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}

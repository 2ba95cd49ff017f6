/*
 * Startup helpers: one installs a 128 MB HTTP response cache in the cache folder's "http"
 * directory, printing and swallowing any failure; the other runs the application's init at launch
 * unless the splash activity is starting the task.
 */
package com.duowan.makefriends.sdk

import android.app.ActivityManager
import android.content.Context
import android.net.http.HttpResponseCache
import com.duowan.makefriends.MakeFriendsApplication
import com.duowan.makefriends.framework.slog.SLog
import java.io.File

object SystemApi {
    fun installHttpCache(context: Context) {
        var dir = File(context.cacheDir, "http");
        // 128 * 1024 * 1024 = 134,217,728 bytes; the L suffix makes the product a Long.
        var size = 128 * 1024 * 1024L // 128M
        try {
            HttpResponseCache.install(dir, size);
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun initAppOnLaunch(mkApplication: MakeFriendsApplication) {
        val am = mkApplication.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var flag = false;
        // Only the top running task is checked; if its base activity is the splash activity, init
        // is skipped here.
        for (ti in am.getRunningTasks(1)) {
            if ("com.duowan.makefriends.prelogin.SplashActivity".equals(ti.baseActivity.className)) {
                flag = true
            }
        }
        if (!flag) {
            SLog.info("SystemApi", "launch not splash activity")
            mkApplication.init();
        } else {
            SLog.info("SystemApi", "lauch splash activity")
        }
    }
}

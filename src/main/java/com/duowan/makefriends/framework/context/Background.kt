/*
 * Tracks whether the app is in the foreground or background by listening to every activity's start
 * and stop and asking ActivityManager how important this app's process is. init resets the flag
 * and registers lifecycle callbacks on the Application. A start flips background to foreground and
 * a stop flips it back, and each flip notifies the BackgroundCallback observer through Transfer
 * and then SdkBackgroundCoreImpl. The process importance, not a count of started activities,
 * decides the state. So when one activity stops during a switch to another, nothing changes while
 * the process is still foreground or visible.
 */
package com.duowan.makefriends.framework.context

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.duowan.makefriends.SdkBackgroundCoreImpl
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogger
import com.duowan.makefriends.framework.slog.SLoggerFactory

/**
 * 通过 Activity 的 onStart/onStop 判断应用前后台切换。
 * 默认处于后台，首次 onActivityStarted 时视为从后台到前台。
 */
object Background {
    val logger: SLogger = SLoggerFactory.getLogger("Background")
    var inBackground = true
        private set

    fun init() {
        // Tracking starts with the app in the background, as when the process starts.
        inBackground = true
        val activityCallbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            // The check runs only while the flag says background, so further activity starts in
            // the foreground send no repeat callbacks.
            override fun onActivityStarted(activity: Activity?) {
                if (activity != null && inBackground) {
                    val backgroundRunning = isBackgroundRunning(activity)
                    if (!backgroundRunning) {
                        inBackground = backgroundRunning
                        logger.info("%s onActivityStarted, APP background -> foreground", activity)
                        Transfer.getObserver(BackgroundCallback::class.java).onBack2foreground()
                        SdkBackgroundCoreImpl.changeToForeground()
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            // Callbacks fire only on a foreground-to-background change, but the flag is
            // overwritten on every stop, so it always matches the latest importance check.
            override fun onActivityStopped(activity: Activity?) {
                if (activity != null) {
                    val backgroundRunning = isBackgroundRunning(activity)
                    if (!inBackground && backgroundRunning) {
                        logger.info("%s onActivityStopped, APP foreground -> background", activity)
                        Transfer.getObserver(BackgroundCallback::class.java).onFore2background()
                        SdkBackgroundCoreImpl.changeToBackground()
                    }
                    inBackground = backgroundRunning
                }
            }


            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {}

            override fun onActivityDestroyed(activity: Activity) {}
        }
        (AppContext.getApplicationContext() as Application).registerActivityLifecycleCallbacks(activityCallbacks)
    }

    /**
     * This finds the running process whose name matches the package name, ignoring case. It
     * returns false when nothing matches, the list is null, or anything throws, so failures read
     * as foreground.
     */
    private fun isBackgroundRunning(activity: Activity?): Boolean {
        val processName: String?
        val am: ActivityManager?
        var isInBackground = false
        try {
            processName = activity?.getPackageName()
            am = activity?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            if (am != null) {
                val runningProcesses = am.getRunningAppProcesses()
                if (runningProcesses != null) {
                    for (processInfo in runningProcesses) {
                        if (processInfo.processName.equals(processName, ignoreCase = true)) {
                            // 既不是前台也不是可见状态时视为后台
                            isInBackground = processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                            break
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            logger.error("isBackgroundRunning error", t)
        }

        return isInBackground
    }
}

/*
 * Turns per-activity start and stop events into one app-wide foreground/background signal by
 * keeping a single running count shared by all activities.
 */
package com.duowan.makefriends

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yy.androidlib.util.notification.NotificationCenter

/**
 * Counts the app's started activities and tells the AppBackgroundCallback observers when the last
 * one stops (to background) and when the first one starts again (to foreground). The application
 * registers it at start and ApplicationProxy.release unregisters it.
 */
object ActivityLifecycleCallbacksHelper : Application.ActivityLifecycleCallbacks {

    interface AppBackgroundCallback {
        fun onAppBackground(toBackground: Boolean)
    }

    /**
     * Activities between onStart and onStop. When activity A opens B, B starts before A stops, so
     * the count goes 1, 2, 1 and no event fires during the switch.
     */
    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1) {
            // Only the step from 0 to 1 announces foreground; starting a second visible activity
            // adds nothing.
            NotificationCenter.INSTANCE.getObserver(AppBackgroundCallback::class.java).onAppBackground(false)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Keeps the count at zero or above when a stop arrives whose start was not counted, such
        // as an activity started before the callbacks were registered.
        if (startedCount > 0) {
            startedCount--
            if (startedCount == 0) {
                NotificationCenter.INSTANCE.getObserver(AppBackgroundCallback::class.java).onAppBackground(true)
            }
        }
    }

    /**
     * The other lifecycle events do not change the count.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

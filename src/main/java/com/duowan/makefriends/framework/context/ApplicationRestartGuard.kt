/*
 * Relaunches the app's launch activity with CLEAR_TOP from the given activity and then finishes
 * that activity. Once markRestarting has run, the flag is never reset here, so every later
 * restartApp call returns without doing anything.
 */
package com.duowan.makefriends.framework.context

import android.app.Activity
import android.content.Intent

object ApplicationRestartGuard {
    private var restarting = false

    fun markRestarting() {
        restarting = true
    }

    fun restartApp(activity: Activity?) {
        if (restarting || activity == null) {
            return
        }

        val packageManagerContext = activity.baseContext
        // If the package has no launch intent, the method returns and the activity stays open.
        val launchIntent = packageManagerContext.packageManager.getLaunchIntentForPackage(
            packageManagerContext.packageName
        ) ?: return

        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(launchIntent)
        activity.finish()
    }
}

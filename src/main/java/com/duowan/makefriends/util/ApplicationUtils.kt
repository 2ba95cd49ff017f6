/*
 * Shows one error notification and then kills the app's own process. Code 1 picks the
 * package-integrity text and any other code the permission-error text; that one string fills every
 * text slot of the notification. Errors while building or sending the notification are swallowed,
 * so the kill is still reached.
 */
package com.duowan.makefriends.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.duowan.makefriends.push.NotificationUtil
import com.duowan.xunhuan.R

class ApplicationUtils {

    companion object {
        @JvmStatic
        fun showErrorNotificationAndExit(context: Context, code: Int) {
            val showContent = if (code == 1)
                R.string.tip_package_not_integrity
            else
                R.string.tip_package_no_permission_error
            try {
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val appInitAwakenintent = PendingIntent.getActivity(context,
                        137, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                val notificationInfo = NotificationUtil.NotificationInfo()
                notificationInfo.initWithDefaults(137, context,
                        appInitAwakenintent, R.drawable.icon, null, context.getString(showContent),
                        context.getString(showContent), context.getString(showContent), false, false)

                NotificationUtil.send(notificationInfo)
            } catch (e: Exception) {
                // the process is killed below in any case
            }

            // Nothing after this call runs, so callers must not expect this method to return.
            android.os.Process.killProcess(android.os.Process.myPid())
        }
    }
}

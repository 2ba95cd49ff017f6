/*
 * Starts the singing screens through implicit intent actions. Each launch happens only if the
 * package manager resolves a matching activity, so an unmatched action does nothing.
 */
package com.duowan.makefriends.singroom

import android.content.Context
import android.content.Intent
import com.duowan.makefriends.framework.context.AppContext

object Navigator {

    fun navigateToSingingMatch() {
        val intent = Intent()
        intent.action = "com.duowan.makefriends.singingstub.singingmatchactivity"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Needed because the start comes from the application context, which has no task of its
        // own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(AppContext.getApplicationContext().packageManager) != null) {
            AppContext.getApplicationContext().startActivity(intent)
        }
    }

     fun navigateToSingingStub(context: Context) {
        val intent = Intent()
        //TODO 修改为常量
        intent.action = "com.duowan.makefriends.singingstub.singingstubactivity"
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
}

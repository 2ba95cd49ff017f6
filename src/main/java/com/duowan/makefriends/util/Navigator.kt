package com.duowan.makefriends.util

import android.app.Activity

/**
 * Where the app's screens are opened from: one method for each way to a screen. The areas add the
 * methods that lead to their screens.
 */
object Navigator {

    /** Leaves the screen, back to the one below it. */
    fun navigateBack(activity: Activity) {
        activity.finish()
    }
}

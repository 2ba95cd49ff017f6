package com.duowan.makefriends.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.duowan.makefriends.main.MainActivity

/**
 * Where the app's screens are opened from: one method for each way to a screen. The areas add the
 * methods that lead to their screens.
 */
object Navigator {

    /** Leaves the screen, back to the one below it. */
    fun navigateBack(activity: Activity) {
        activity.finish()
    }

    // main: the main screen and the screens its pages open

    /** Opens the main screen in a fresh task: the screens of the login or start flow close. */
    fun toMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    fun toMainActivity(context: Context) = toMain(context)

    fun navigateToMain(context: Context) = toMain(context)

    // /main
}

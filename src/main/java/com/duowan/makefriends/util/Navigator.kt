package com.duowan.makefriends.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.duowan.makefriends.prelogin.PreLoginModel

/**
 * Where the app's screens are opened from: one method for each way to a screen. The areas add the
 * methods that lead to their screens.
 */
object Navigator {

    /** Leaves the screen, back to the one below it. */
    fun navigateBack(activity: Activity) {
        activity.finish()
    }

    // login: the login and registration screens, and the main screen after them. The screens are
    // named by class name, so that a caller anywhere in the app doesn't need them to be built.

    private const val LOGIN_ACTIVITY = "com.duowan.makefriends.prelogin.LoginActivity"
    private const val CELLPHONE_REG_ACTIVITY = "com.duowan.makefriends.prelogin.CellPhoneRegActivity"
    private const val MAIN_ACTIVITY = "com.duowan.makefriends.main.MainActivity"

    private fun start(context: Context, className: String, intent: Intent = Intent()) {
        intent.setClassName(context.packageName, className)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Opens the login screen; it brings the user back to the calling screen once logged in
     * (PreLoginModel.saveCurrentActivity).
     */
    fun toLogin(context: Context) {
        if (PreLoginModel.isInChannelWithZeroSid()) {
            return
        }
        PreLoginModel.saveCurrentActivity(context.javaClass)
        PreLoginModel.setHasJumpToLogin(true)
        start(context, LOGIN_ACTIVITY, Intent().addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun navigateToLogin(context: Context) {
        toLogin(context)
    }

    /** Opens phone registration; passport and title are what a caller already knows, or null. */
    fun toRegister(context: Context, passport: String?, title: String?) {
        val intent = Intent()
        passport?.let { intent.putExtra("passport", it) }
        title?.let { intent.putExtra("title", it) }
        start(context, CELLPHONE_REG_ACTIVITY, intent)
    }

    fun navigateToRegister(context: Context, passport: String?, title: String?) {
        toRegister(context, passport, title)
    }

    /** The main screen, as the root of a new task. */
    fun toMain(context: Context) {
        start(context, MAIN_ACTIVITY, Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    fun toMainActivity(context: Context) {
        toMain(context)
    }

    fun navigateToMain(context: Context) {
        toMain(context)
    }
}

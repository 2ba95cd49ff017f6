/*
 * One nullable field holds the application, and every accessor goes through getApplication, which
 * throws until init has run. The several context getters all return that same application.
 */
package com.duowan.makefriends.framework.context

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * The application's context for code that has none at hand. The application hands itself over in
 * init() as its first step.
 */
object AppContext {

    @JvmField
    val instance: AppContext = this

    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    @JvmStatic
    fun getApplication(): Application =
            application ?: throw IllegalStateException("AppContext used before the application started")

    @JvmStatic
    fun getApplicationContext(): Context = getApplication()

    @JvmStatic
    val context: Context
        get() = getApplication()

    @JvmStatic
    fun instance(): Context = getApplication()

    @JvmStatic
    fun self(): Context = getApplication()

    /**
     * Tests the FLAG_DEBUGGABLE bit in the installed application's flags.
     */
    @JvmStatic
    fun isDebuggable(): Boolean = (getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isDebug(): Boolean = isDebuggable()
}

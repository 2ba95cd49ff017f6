/*
 * Each call reads the flag or the version anew from AppContext and the package manager. Nothing is
 * cached, and AppContext must be initialised first.
 */
package com.duowan.makefriends.framework.appinfo

import com.duowan.makefriends.framework.context.AppContext

/**
 * The application's build facts: debug flag, version name, snapshot build.
 */
object AppInfo {

    @JvmField
    val instance: AppInfo = this

    @JvmStatic
    fun isDebug(): Boolean = AppContext.isDebuggable()

    @JvmStatic
    fun getVersion(): String {
        val context = AppContext.getApplicationContext()
        // A missing version name becomes an empty string.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** A snapshot (test) build carries SNAPSHOT in its version name. */
    @JvmStatic
    val snapshot: Boolean
        get() = getVersion().contains("SNAPSHOT", ignoreCase = true)
}

/*
 * The directory is looked up on every call, so a later call can switch between the external and
 * internal directory as storage comes and goes. AppContext must be initialised first.
 */
package com.duowan.makefriends.framework.dir

import com.duowan.makefriends.framework.context.AppContext
import java.io.File

/**
 * The app's base directory for its own files: the external files directory, or the internal one
 * when no external storage is mounted.
 */
object AppDir {

    @JvmStatic
    fun getBaseDir(): File {
        val context = AppContext.getApplicationContext()
        return context.getExternalFilesDir(null) ?: context.filesDir
    }

    @JvmStatic
    fun get(): File = getBaseDir()
}

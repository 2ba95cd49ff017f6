/*
 * Builds the SLog binder. Logs go to files in the app's log directory and, in debug builds, to
 * logcat as well. Debug builds log at more detailed levels. The binder must be set up before SLog
 * output reaches any output.
 */
package com.duowan.makefriends.settings.log

import com.duowan.makefriends.common.appdir.api.IAppDirApi
import com.duowan.makefriends.framework.appinfo.AppInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.framework.slog.SLogBinder
import com.duowan.makefriends.framework.slog.SLoggerFactory

import java.io.File

import net.slog.composor.ComposorBinderBuilder
import net.slog.composor.LogLevel
import net.slog.composor.logcat.LogcatDispatcher
import net.slog.file.LogFileDispatcher

object ComposorLog {

    fun initLogging() {
        val eungLogDir = Transfer.getHub(IAppDirApi::class.java).getLogDir()
        val composorLog = ComposorBinderBuilder()
        if (AppInfo.isDebug()) {
            composorLog.a(LogcatDispatcher())
        }
        // The file dispatcher receives Debug in debug builds and Info otherwise.
        val buildNormal = composorLog.a(LogFileDispatcher(File(eungLogDir), null, null, 2 * 1024 * 1024L, if(AppInfo.isDebug()) LogLevel.Debug else LogLevel.Info))
        // A second level is then passed: Verbose for debug builds and Info for release builds.
        val buildRealease = if (AppInfo.isDebug()) buildNormal.a(LogLevel.Verbose) else buildNormal.a(LogLevel.Info)
        // The `as` cast throws ClassCastException if the builder does not return an SLogBinder.
        SLoggerFactory.setBinder(buildRealease.a() as SLogBinder)
    }
}

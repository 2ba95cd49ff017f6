/*
 * Sets up the crash-report SDK and counts crashes that happen within 10 s of start-up. init starts
 * a 10 s timer that calls StartupCrashModel.resetStartupCrash. A first crash before then cancels
 * that timer and records a crash instead. handleCrashLoop reads the stored state at a later start
 * to tell whether start-up should stop. These fields are shared by the crash callback, init and
 * cancelTimers.
 */
package com.duowan.makefriends.sdkp.crashreport

import android.content.Context
import android.os.SystemClock
import android.widget.Toast

import com.duowan.makefriends.common.svc.VersionUtils
import com.duowan.makefriends.framework.appinfo.ChannelMarketInfo
import com.duowan.makefriends.framework.moduletransfer.Transfer
import com.duowan.makefriends.common.log.ILogApi
import com.duowan.makefriends.framework.slog.SLog
import com.duowan.makefriends.framework.util.ToastCompat
import com.duowan.makefriends.main.StartupCrashModel
import com.duowan.makefriends.sdk.UDBConstant
import com.duowan.xunhuan.BuildConfig
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.sdk.crashreport.CrashReport

import java.util.Timer
import java.util.TimerTask

object CrashReportApi {

    /**
     * Set by init and used by the crash callback to measure how long the app has run.
     */
    private var startTime = 0L

    /**
     * A java.util.Timer cannot be scheduled again after cancel, so once cancelTimers or a start-up
     * crash has run, a later init call would throw at schedule. That error is caught and logged.
     */
    private val timer = Timer()

    /**
     * Makes the callback count only the first crash in a process, even if several callbacks
     * arrive.
     */
    private var crashHandled = false

    class CrashTimerTask : TimerTask() {
        override fun run() {
            StartupCrashModel.resetStartupCrash()
        }
    }

    private val resetTask = CrashTimerTask()

    /**
     * Any exception is logged and swallowed. If it happens before the last step, the reset timer
     * is never scheduled.
     */
    fun init(context: Context) {
        try {
            SLog.debug("CrashReportApi", "Start init crash report.")
            startTime = SystemClock.elapsedRealtime()
            CrashReport.init(CrashReport.CrashReportBuilder()
                    .setContext(context)
                    .setAppId(UDBConstant.appName)
                    .setAppMarket(ChannelMarketInfo.getAppMarket())
                    .setGUid(HiidoSDK.instance().getDeviceId(context))
            )
            val map = mutableMapOf<String, String>()
            var appVersion = VersionUtils.getVersionName(context)
            // A version ending in SNAPSHOT gets the literal suffix "-1094"; other versions are
            // sent as they are.
            if (appVersion != null && appVersion.endsWith("SNAPSHOT"))
                appVersion =  "$appVersion-1094"
            map["version"] = appVersion
            var sdkVersions = ""
            // Entries containing Gradle daemon, parallel or JVM-args settings, or the AAPT2 flag,
            // are skipped. The rest are joined with a trailing comma, e.g. a,b becomes "a,b,".
            for (sdkVersion in BuildConfig.SDK_VERSIONS) {
                if (sdkVersion.contains("org.gradle.daemon") ||
                        sdkVersion.contains("org.gradle.parallel") ||
                        sdkVersion.contains("org.gradle.jvmargs") ||
                        sdkVersion.contains("android.enableAapt2")) {
                    continue
                }
                sdkVersions = "$sdkVersions$sdkVersion,"
            }
            map["sdk_versions"] = sdkVersions
            CrashReport.setExtInfo(map)
            CrashReport.startANRDetecting(context)
            CrashReport.setCrashCallback(object : CrashReport.CrashCallback {
                override fun crashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
                    if (!crashHandled) {
                        crashHandled = true
                        val appRunTime = SystemClock.elapsedRealtime() - startTime
                        SLog.info("CrashReportApi", "appRunTime: $appRunTime")
                        // Crashes at or after 10000 ms are not counted, because the reset task has
                        // already run by then.
                        if (appRunTime < 10000) {
                            timer.cancel()
                            resetTask.cancel()
                            val crashMaxCount = StartupCrashModel.getCrashToMaxCount()
                            SLog.info("CrashReportApi", "crashMaxCount: $crashMaxCount")
                            // Once the max flag is set, nothing more is saved. A count of 0, 1 or
                            // 2 calls saveCrashCount, and a count of 3 or more calls
                            // saveCrashToMaxCount.
                            if (!crashMaxCount) {
                                val crashCount = StartupCrashModel.getCrashCount()
                                SLog.info("CrashReportApi", "crashCount: $crashCount")
                                if (crashCount >= 2) {
                                    if (crashCount > 2) {
                                        StartupCrashModel.saveCrashToMaxCount()
                                    } else {
                                        StartupCrashModel.saveCrashCount()
                                    }
                                } else {
                                    StartupCrashModel.saveCrashCount()
                                }
                            }
                        }
                    }
                }

                override fun afterCrashCallback(crashId: String?, isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
                }

                // Attaches the app's crash log files before the report is built.
                override fun preCrashCallback(isNativeCrash: Boolean, dumpFile: String?, dumpSymbolFile: String?, logFile: String?) {
                    CrashReport.setUserLogList(Transfer.getHub(ILogApi::class.java).getCrashLogList())
                }

            })
            // If the app survives 10 s after init, the stored start-up crash state is reset.
            timer.schedule(resetTask, 10 * 1000L)
        } catch (e: Exception) {
            SLog.error("CrashReportApi", "Init crash report error!", e)
        }
    }

    fun cancelTimers() {
        timer.cancel()
        resetTask.cancel()
    }

    /**
     * When StartupCrashModel says there were too many crashes, it stops the reset timer, shows a
     * reinstall hint and returns true. Otherwise it returns false.
     */
    fun handleCrashLoop(context: Context): Boolean {
        if (StartupCrashModel.crashTooManyTimes()) {
            cancelTimers()
            SLog.warn("CrashReportApi", "Crash too mush, stop startup")
            val toast = ToastCompat.makeText(context, "异常退出次数过多，请尝试重新安装", Toast.LENGTH_SHORT)
            toast?.show()
            return true
        }
        return false
    }
}

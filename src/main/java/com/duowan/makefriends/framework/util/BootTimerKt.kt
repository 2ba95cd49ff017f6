package com.duowan.makefriends.framework.util

import android.os.SystemClock
import com.duowan.makefriends.framework.slog.SLog
import java.util.concurrent.atomic.AtomicReference

/**
 * Logs how long after the process started each step of the first screens is reached, and the time
 * since the step before.
 */
class BootTimer {

    private val start = android.os.Process.getStartElapsedRealtime()
    private var last = start

    @Synchronized
    fun record(tag: String, step: String) {
        val now = SystemClock.elapsedRealtime()
        SLog.info(tag, "boot %s at %d ms (+%d ms)", step, now - start, now - last)
        last = now
    }

    companion object {
        @JvmField
        val instance = AtomicReference(BootTimer())
    }
}

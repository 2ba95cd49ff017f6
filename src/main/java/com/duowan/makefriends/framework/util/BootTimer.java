package com.duowan.makefriends.framework.util;

import android.os.SystemClock;

import com.duowan.makefriends.framework.slog.SLog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Logs how long after the app's start each step of the start took.
 */
public class BootTimer {

    public static final AtomicReference<BootTimer> instance = new AtomicReference<>(new BootTimer());

    private final long start = SystemClock.elapsedRealtime();

    public void record(String tag, String step) {
        SLog.info("BootTimer", "%s %s at %d ms", tag, step, SystemClock.elapsedRealtime() - start);
    }
}

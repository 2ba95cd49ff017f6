/*
 * Estimates the server's clock: setServerTime records a server timestamp together with the
 * monotonic elapsedRealtime, and getServerTime adds the time elapsed since then. Until the first
 * sync it counts from the device clock.
 */
package com.duowan.makefriends.common;

import android.os.SystemClock;

import com.duowan.makefriends.framework.slog.SLog;

public class ServerTime {
    public static final String TAG = ServerTime.class.getSimpleName();
    public static ServerTime instance = new ServerTime();
    public long elapsedBase = 0;
    public volatile long serverTime = 0;

    private ServerTime() {
        this.serverTime = System.currentTimeMillis();
        this.elapsedBase = SystemClock.elapsedRealtime();
    }

    public void setServerTime(long utcdata) {
        SLog.info(TAG, "utcdata=" + TimeUtil.formatFullDateTime(utcdata));
        this.serverTime = utcdata;
        this.elapsedBase = SystemClock.elapsedRealtime();
    }

    public long getServerTime() {
        // E.g. a value set to 1,000,000 at elapsed 5,000 reads 1,003,000 at elapsed 8,000,
        // whatever the wall clock does meanwhile.
        return (SystemClock.elapsedRealtime() - this.elapsedBase) + this.serverTime;
    }
}

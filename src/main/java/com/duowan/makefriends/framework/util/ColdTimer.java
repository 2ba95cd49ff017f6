/*
 * Rate-limits an action: checkInterval returns true while still inside the cooldown since the last
 * accepted tick. It returns false when the caller may proceed, and restarts the cooldown at that
 * moment.
 */
package com.duowan.makefriends.framework.util;

import android.os.SystemClock;

public class ColdTimer {
    private int interval = 0;
    private long lastTickTime = 0L;

    public ColdTimer(int intervalMS) {
        this.interval = intervalMS;
    }

    public boolean checkInterval() {
        return checkInterval(this.interval);
    }

    /**
     * The first call only records the time and returns false. For example, with an interval of
     * 1000 and a tick at 5000, a check at 5800 or 6000 gives true, and one at 6001 gives false and
     * restarts the clock there.
     */
    public boolean checkInterval(int intervalMS) {
        if (this.lastTickTime == 0L) {
            this.lastTickTime = SystemClock.elapsedRealtime();
            return false;
        } else {
            if (this.lastTickTime + intervalMS < SystemClock.elapsedRealtime()) {
                this.lastTickTime = SystemClock.elapsedRealtime();
                return false;
            } else {
                return true;
            }
        }
    }
}

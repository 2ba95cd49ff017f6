/*
 * Stand-in for the maker's crash report SDK (com.yy.sdk.crashreport, not served): the main Looper's
 * message printer. It times each dispatched message ("Dispatching" then "Finished" lines) and
 * reports the ones that run past the threshold.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Debug;
import android.os.SystemClock;
import android.util.Printer;

public class LooperMonitor implements Printer {

    public interface BlockListener {
        void onBlockEvent(long realTimeStart, long realTimeEnd, long threadTimeStart, long threadTimeEnd);
    }

    private final BlockListener blockListener;
    private final long blockThresholdMillis;
    private final boolean stopWhenDebugging;
    private boolean dispatching;
    private long startTime;
    private long startThreadTime;

    public LooperMonitor(BlockListener blockListener, long blockThresholdMillis, boolean stopWhenDebugging) {
        this.blockListener = blockListener;
        this.blockThresholdMillis = blockThresholdMillis;
        this.stopWhenDebugging = stopWhenDebugging;
    }

    @Override
    public void println(String x) {
        if (stopWhenDebugging && Debug.isDebuggerConnected()) {
            return;
        }
        if (!dispatching) {
            dispatching = true;
            startTime = System.currentTimeMillis();
            startThreadTime = SystemClock.currentThreadTimeMillis();
        } else {
            dispatching = false;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > blockThresholdMillis) {
                blockListener.onBlockEvent(startTime, endTime, startThreadTime, SystemClock.currentThreadTimeMillis());
            }
        }
    }
}

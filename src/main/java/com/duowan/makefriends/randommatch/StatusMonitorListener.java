/*
 * Callback a StatusMonitor calls; RandomMatchModel passes itself in as one.
 */
package com.duowan.makefriends.randommatch;

/**
 * Told when a StatusMonitor's timeout runs out.
 */
public interface StatusMonitorListener {
    void onTimeOut();
}

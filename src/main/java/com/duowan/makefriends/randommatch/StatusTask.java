/*
 * Runnable whose run forwards to onTimeOut on the listener supplied at construction; StatusMonitor
 * supplies itself.
 */
package com.duowan.makefriends.randommatch;

import android.support.annotation.NonNull;

public class StatusTask implements Runnable {

    @NonNull
    private StatusMonitorListener listener;

    public StatusTask (@NonNull StatusMonitorListener listener){
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onTimeOut();
    }
}

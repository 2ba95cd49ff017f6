/*
 * Runs a one-shot timeout. scheduleTimeout first passes any pending task to TaskScheduler.c, then
 * gives TaskScheduler a new StatusTask with the given value. When that task runs, it calls
 * onTimeOut here, which logs and forwards to the listener; stop only cancels.
 */
package com.duowan.makefriends.randommatch;

import android.support.annotation.NonNull;

import com.duowan.makefriends.framework.slog.SLog;
import com.zallanex.taskscheduler.TaskScheduler;

public class StatusMonitor implements StatusMonitorListener {

    @NonNull
    private StatusMonitorListener listener;
    private StatusTask task;

    public StatusMonitor(@NonNull StatusMonitorListener listener){
        this.listener = listener;
    }

    public void scheduleTimeout(long value){
        SLog.info("StatusMonitor","execute");
        if(task != null) TaskScheduler.c(task);
        task = new StatusTask(this);
        TaskScheduler.a(task, value);
    }

    public void cancelTimeout(){
        if(task != null) TaskScheduler.c(task);
    }

    public void stop(){
        cancelTimeout();
    }

    @Override
    public void onTimeOut() {
        SLog.info("StatusMonitor","onTimeOut");
        listener.onTimeOut();
    }
}

/*
 * Batches adapter refreshes: the first postNotify raises pending and posts this runnable to the
 * main handler 300 ms later, and calls made before it runs add nothing. run then clears pending
 * and calls notifyDataSetChanged once, directly on the main thread or through VLScheduler
 * elsewhere, logging any exception it throws.
 */
package com.duowan.makefriends.common;

import android.widget.BaseAdapter;

import com.duowan.makefriends.MakeFriendsApplication;
import com.duowan.makefriends.framework.slog.SLog;
import com.duowan.makefriends.vl.VLBlock;
import com.duowan.makefriends.vl.VLScheduler;
import com.duowan.makefriends.vl.VLUtils;

public class NotifyDataSetChangedDelayRunnable implements Runnable {
    private BaseAdapter adapter;
    /**
     * True from the first postNotify until run starts; a second postNotify inside the 300 ms
     * window sees it and returns without posting again.
     */
    private boolean pending;

    public NotifyDataSetChangedDelayRunnable(BaseAdapter adapter) {
        this.pending = false;
        this.adapter = adapter;
    }

    public void postNotify() {
        if (!this.pending) {
            SLog.info("NotifyDataSetChangedDelayRunnable", "startNotify");
            this.pending = true;
            MakeFriendsApplication.instance().getMainHandler().postDelayed(this, 300);
        }
    }

    @Override
    public void run() {
        if (this.pending) {
            SLog.info("NotifyDataSetChangedDelayRunnable", "notify");
            // Cleared before notifying, so a postNotify made during or after this refresh
            // schedules a fresh run.
            this.pending = false;
            if (VLUtils.isMainThread()) {
                try {
                    this.adapter.notifyDataSetChanged();
                    return;
                } catch (Exception e) {
                    SLog.e("NotifyDataSetChangedDelayRunnable", "notify with error: " + e);
                    return;
                }
            }
            // Not on the main thread: hand the refresh over to the scheduler
            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void execute(boolean completed) {
                    try {
                        NotifyDataSetChangedDelayRunnable.this.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        SLog.e("NotifyDataSetChangedDelayRunnable", "notify width error: " + e);
                    }
                }
            });
        }
    }
}

/*
 * Stand-in for the maker's task scheduler (com.zallanex.taskscheduler, not served): a job whose
 * doInBackground runs where it is posted and whose result reaches onSuccess on the main thread.
 */
package com.zallanex.taskscheduler;

import android.util.Log;

public abstract class Task<R> implements Runnable {

    private volatile boolean canceled;

    public abstract R doInBackground() throws InterruptedException;

    public void onSuccess(R result) {
    }

    public void onError(Throwable error) {
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void run() {
        try {
            final R result = doInBackground();
            TaskScheduler.b(new Runnable() {
                @Override
                public void run() {
                    if (!canceled) {
                        onSuccess(result);
                    }
                }
            });
        } catch (final Exception e) {
            Log.e("Task", "task failed", e);
            TaskScheduler.b(new Runnable() {
                @Override
                public void run() {
                    onError(e);
                }
            });
        }
    }
}

/*
 * Holds a block's flags and the handler and runnable it is posted with; run executes the body at
 * most once.
 */
package com.duowan.makefriends.vl;

/**
 * A piece of work that VLScheduler runs once on a chosen thread. execute receives true when the
 * block was cancelled and is being told so instead of running.
 */
public abstract class VLBlock {

    volatile boolean cancelled;
    volatile boolean done;
    android.os.Handler handler;
    Runnable runnable;

    protected abstract void execute(boolean cancelled);

    final void run(boolean cancel) {
        // Checking and setting done under the lock lets only one caller reach execute, even when
        // two threads call run together; the other returns without doing anything.
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        execute(cancel);
    }
}

/*
 * Posts VLBlocks to Android Handlers after a delay. schedule wraps the block in a Runnable and
 * stores that Runnable and its Handler on the block, so cancel can later remove exactly that
 * Runnable from exactly that Handler. The background Handler and its HandlerThread are made on
 * first use and shared by all later background blocks.
 */
package com.duowan.makefriends.vl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Runs VLBlocks after a delay on a thread chosen by type: THREAD_BG (1) is the scheduler's
 * background thread, every other type the main thread.
 */
public class VLScheduler {

    public static final int THREAD_MAIN = 0;
    public static final int THREAD_BG = 1;

    public static final VLScheduler instance = new VLScheduler();
    public static final VLScheduler INSTANCE = instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler backgroundHandler;

    /**
     * Synchronized so that two first background requests cannot each start their own
     * HandlerThread.
     */
    private synchronized Handler handler(int type) {
        if (type != THREAD_BG) {
            return mainHandler;
        }
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("VLScheduler");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public VLBlock schedule(int delayMillis, VLBlock block) {
        return schedule(delayMillis, THREAD_MAIN, block);
    }

    public VLBlock schedule(int delayMillis, int type, final VLBlock block) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // cancelled is read when the block runs, not when it is scheduled, so the run that
                // cancel reposts sees true.
                block.run(block.cancelled);
            }
        };
        block.runnable = runnable;
        block.handler = handler(type);
        // A negative delay is clamped to 0, so a delay of -5 runs as soon as the Handler gets to
        // it.
        block.handler.postDelayed(runnable, Math.max(0, delayMillis));
        return block;
    }

    /**
     * Drops the block. With notify it still runs once, on its thread, with cancelled set.
     */
    public void cancel(VLBlock block, boolean notify) {
        if (block == null || block.handler == null) {
            return;
        }
        block.handler.removeCallbacks(block.runnable);
        block.cancelled = true;
        if (notify) {
            block.handler.post(block.runnable);
        } else {
            block.done = true;
        }
    }
}

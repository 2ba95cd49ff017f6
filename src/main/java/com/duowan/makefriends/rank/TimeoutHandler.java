/*
 * Runs timeout callbacks on the main thread after a delay and hands out integer IDs so a pending
 * timeout can be cancelled. startTimeout wraps the listener in a TimeoutRunnable with the next ID,
 * stores it in a SparseArray by that ID and posts it; cancelTimeout removes the posted runnable
 * and the stored entry.
 */
package com.duowan.makefriends.rank;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public class TimeoutHandler {

    public static final int TIMEOUT_CANCEL = -1;
    public static final int TIMEOUT_DONE = -2;

    public interface OnTimeoutListener {
        void onTimeout(int timeoutId);
    }

    /**
     * Inner class so it can read and advance the outer TimeoutCount; the listener receives the ID
     * it was created with.
     */
    public class TimeoutRunnable implements Runnable {

        private int timeoutId;
        private OnTimeoutListener listener;

        public TimeoutRunnable(OnTimeoutListener listener) {
            this.listener = listener;
            // IDs start at 0 for each TimeoutHandler and rise by one per timeout, so a valid ID is
            // never negative.
            this.timeoutId = TimeoutCount++;
        }

        public int getTimeoutId() {
            return this.timeoutId;
        }

        @Override
        public void run() {
            if (listener != null) {
                listener.onTimeout(timeoutId);
            }
        }
    }

    private final int DEFAULT_TIMEOUT_LENGTH = 20 * 1000;

    /**
     * Bound to the main looper, so onTimeout always runs on the UI thread whatever thread called
     * startTimeout.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int TimeoutCount;
    private SparseArray<TimeoutRunnable> timeoutList;

    public TimeoutHandler() {
        timeoutList = new SparseArray<>();
    }

    public int startTimeout(int length, OnTimeoutListener timeoutListener) {
        // A negative length means use the default of 20 seconds; 0 posts to run as soon as
        // possible.
        if (length < 0) {
            length = DEFAULT_TIMEOUT_LENGTH;
        }

        TimeoutRunnable runnable = new TimeoutRunnable(timeoutListener);
        int timeoutID = runnable.getTimeoutId();
        timeoutList.put(timeoutID, runnable);
        mHandler.postDelayed(runnable, length);
        return timeoutID;
    }

    public int startTimeout(OnTimeoutListener timeoutListener) {
        return startTimeout(DEFAULT_TIMEOUT_LENGTH, timeoutListener);
    }

    public void cancelTimeout(int timeoutID) {
        // Negative values, such as the two constants above, are not real IDs and are ignored.
        if (timeoutID < 0) {
            return;
        }
        mHandler.removeCallbacks(timeoutList.get(timeoutID));
        timeoutList.remove(timeoutID);
    }
}

/*
 * Injects a straight-line drag: after a 300 ms pause it sends a down event at the start point,
 * then steps move events spaced evenly toward the end point, then an up event at the end. All the
 * events share one down time, so they form a single gesture. The fields must be set before run is
 * called. Because sendPointerSync waits for each event, run belongs on a background thread.
 */
package com.duowan.makefriends.common;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.duowan.makefriends.framework.slog.SLog;

/**
 * Swipe runnable
 */
final class SwipeRunnable implements Runnable {
    float startX;
    float startY;
    float endX;
    float endY;
    int steps;

    @Override
    public void run() {
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            SLog.e("Utils", "->run " + e);
        }

        Instrumentation inst = new Instrumentation();

        long downTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();

        float x = this.startX;
        float y = this.startY;

        // Per-step offset on each axis: x from 0 to 100 in 4 steps gives 25, so the moves land at
        // 25, 50, 75 and 100; with zero steps the loop sends no move at all.
        float stepsX = ((this.endX - this.startX) / this.steps);
        float stepsY = ((this.endY - this.startY) / this.steps);

        MotionEvent event = MotionEvent.obtain(downTime, eventTime,
                MotionEvent.ACTION_DOWN, this.startX, this.startY, 0);
        // A refused injection is only logged, and the gesture carries on with its remaining
        // events.
        try {
            inst.sendPointerSync(event);
        } catch (SecurityException e) {
            SLog.e("Utils", "->SecurityException" + e);
        }

        for (int i = 0; i < steps; ++i) {
            y += stepsY;
            x += stepsX;
            event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_MOVE, x, y, 0);
            try {
                inst.sendPointerSync(event);
            } catch (SecurityException e) {
                SLog.e("Utils", "->run " + e);
            }
        }

        event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, this.endX, this.endY, 0);

        try {
            inst.sendPointerSync(event);
        } catch (SecurityException e) {
            SLog.e("Utils", "->run " + e);
        }
    }
}

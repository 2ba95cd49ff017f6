package com.megvii.livenessdetection;

import com.megvii.livenessdetection.Detector.DetectionListener;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.megvii.livenessdetection.Detector.StateHolder;
import com.megvii.livenessdetection.impl.FrameResult;

import static com.megvii.livenessdetection.Detector.DetectionType.DONE;

/**
 * Detection success task. Reports the remaining time and the successful frame to the
 * listener, then either switches to the type returned by
 * {@link DetectionListener#onDetectionSuccess(FrameResult)} or finishes detection.
 */

final class DetectionSuccessTask implements Runnable {
    private StateHolder holder;
    private DetectionListener listener;
    private FrameResult frameResult;

    DetectionSuccessTask(StateHolder holder, DetectionListener listener,
                         FrameResult result) {
        this.holder = holder;
        this.listener = listener;
        this.frameResult = result;
    }

    @Override
    public final void run() {
        // The first argument is the time left before the configured timeout, in milliseconds; it
        // goes negative once the timeout has passed, e.g. start 1000, timeout 10000, now 12000
        // gives -1000.
        listener.onFrameDetected(holder.detector.detectionStartTime + holder.detector.config.timeout - System.currentTimeMillis(),
                frameResult);
        //ask the listener for the next detection type
        DetectionType type = listener.onDetectionSuccess(frameResult);
        //the null value and DONE value stand for detection completed state
        if (type == null || type == DONE) {
            //This time we are done.
            holder.detector.currentType = DONE;
            // Buffered frames are dropped so nothing from this detection is reused after it ends.
            holder.detector.frameBuffer.clear();
            if (holder.detector.stateCallback != null) {
                holder.detector.stateCallback.onStateChanged(holder.detector.currentType);
                // finishDetection runs only when a state callback is set; without one, the type
                // becomes DONE but finishDetection is not called here.
                holder.detector.finishDetection();
            }
        } else {
            // Any type other than null or DONE continues detection with that type.
            holder.detector.changeDetectionType(type);
        }

    }
}

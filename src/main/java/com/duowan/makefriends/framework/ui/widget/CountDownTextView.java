/*
 * Drives a TextView from an Android CountDownTimer held in timer. startCountDown cancels any
 * running timer, makes the view visible, calls the start listener and starts a new timer whose
 * period is one unit of timeInterval. Each tick may rewrite the text and always forwards the
 * remaining milliseconds. The finish callback clears timer, so cancelCountDown after a natural end
 * does nothing. Detaching from the window cancels the timer, so it no longer touches the view.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

/**
 * A text that counts down: {@link #startCountDown} shows it and tells the start listener; every
 * interval (one unit of {@link #setTimeInterval}) it shows the whole units left, if its text is
 * visible, and tells the tick listener the milliseconds left; at the end it shows the end text
 * ({@link #setFormatStr}), tells the finish listener and hides itself if it dismisses itself.
 */
public class CountDownTextView extends TextView {

    public interface OnCountDownStartListener {
        void onCdStart();
    }

    public interface OnCountDownTickListener {
        void onTick(long millisTilFinished);
    }

    public interface OnCountDownFinishListener {
        void onCdFinish();
    }

    private boolean autoDismiss;
    private boolean textVisible = true;
    private TimeUnit timeInterval = TimeUnit.SECONDS;
    private String formatStr;
    private OnCountDownStartListener startListener;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void autoDismiss(boolean dismiss) {
        autoDismiss = dismiss;
    }

    public void setTextVisiable(boolean visible) {
        textVisible = visible;
    }

    public void setTimeInterval(TimeUnit unit) {
        timeInterval = unit;
    }

    /** The text shown when the count reaches its end. */
    public void setFormatStr(String text) {
        formatStr = text;
    }

    public void setOnTimeStartListener(OnCountDownStartListener listener) {
        startListener = listener;
    }

    public void setOnTickListener(OnCountDownTickListener listener) {
        tickListener = listener;
    }

    public void setOnTimeFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
    }

    /** Counts down the given time from now, in place of any count still running. */
    public void startCountDown(long time, TimeUnit unit) {
        // Cancelling first keeps two timers from writing the same text; setting VISIBLE undoes a
        // hide left by an earlier auto dismiss.
        cancelCountDown();
        setVisibility(View.VISIBLE);
        if (startListener != null) {
            startListener.onCdStart();
        }
        // The tick period is fixed here from timeInterval; changing the unit later only changes
        // how the remaining time is converted for display, not how often ticks come.
        timer = new CountDownTimer(unit.toMillis(time), timeInterval.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textVisible) {
                    // convert truncates: with SECONDS, 9500 ms left shows 9, and a last tick under
                    // 1000 ms shows 0, or the end text when one is set.
                    long left = timeInterval.convert(millisUntilFinished, TimeUnit.MILLISECONDS);
                    setText(left > 0 || formatStr == null ? String.valueOf(left) : formatStr);
                }
                if (tickListener != null) {
                    tickListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before the listeners run, so a new count started from the finish
                // listener keeps its timer reference.
                timer = null;
                if (textVisible && formatStr != null) {
                    setText(formatStr);
                }
                if (finishListener != null) {
                    finishListener.onCdFinish();
                }
                if (autoDismiss) {
                    setVisibility(View.GONE);
                }
            }
        }.start();
    }

    public void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}

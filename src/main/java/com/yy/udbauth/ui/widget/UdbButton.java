/*
 * Turns a button into a countdown. startCountdown posts the button itself as a Runnable, and each
 * run shows the whole seconds left with the button disabled, reposting every second. When endTime
 * passes or stopCountdown is called, the button is re-enabled and shows finishedText. Detaching
 * from the window stops it.
 */
package com.yy.udbauth.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

public class UdbButton extends Button implements Runnable {

    public UdbButton(Context context) {
        super(context);
    }

    public UdbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UdbButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    /**
     * 组件从窗口detach时停止计时
     */
    protected void onDetachedFromWindow() {
        stopCountdown();
        super.onDetachedFromWindow();
    }

    Handler handler = new Handler();
    long startTime, endTime; // 开始时的当前时间戳和结束时的时间戳
    String finishedText, countdownFormat;
    boolean stopped = false;

    public void stopCountdown() {
        // 1.标记停止倒计时 2.使按钮可用
        setEnabled(true);
        // The pending run is not removed; it fires within a second, shows finishedText and does
        // not repost.
        stopped = true;
    }

    /**
     * @param startTime         开始时的时间戳
     * @param endTime           结束时的时间戳
     * @param finishedText      倒计时结束时显示的文字
     * @param countdownFormat   - 倒计时正在进行时格式化显示内容
     * @return 结束时间不早于开始时间时开始倒计时并返回 true
     */
    public boolean startCountdown(long startTime, long endTime, String finishedText, String countdownFormat) {
        boolean result = false;
        // When endTime is earlier, nothing changes and false is returned. Removing queued runs
        // first keeps a single tick loop.
        if (endTime >= startTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.finishedText = finishedText;
            this.countdownFormat = countdownFormat;
            stopped = false;
            handler.removeCallbacks(this);
            handler.post(this);
            result = true;
        }

        return result;
    }

    @Override
    public void run() {
        if (stopped) {
            setEnabled(true);
            setText(finishedText);
        } else {
            // Compared with wall-clock milliseconds, so endTime must use the same time base.
            long curTime = System.currentTimeMillis();
            if (curTime < this.endTime) {
                // 格式化的处理
                String text = countdownFormat;
                // A null format becomes "%d", and one without %d gets it appended; for example
                // "Wait " with 4500 ms left shows "Wait 4", because the division truncates.
                if (text == null) {
                    text = "%d";
                } else if (!text.contains("%d")) {
                    text += "%d";
                }
                text = String.format(text, (this.endTime - curTime) / 1000);

                setEnabled(false);
                setText(text);

                // schedule the next update after 1 second
                handler.postDelayed(this, 1000);
            } else {
                setEnabled(true);
                setText(finishedText);
            }
        }
    }
}

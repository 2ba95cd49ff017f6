/*
 * A self-posting frame runnable advances phase and redraws every 50 ms while it is queued; start,
 * resume, pause, destroy and detaching add or remove it. running stays true from start until
 * destroy, so resume does nothing before a start or after destroy, while pause leaves it set.
 * setVolume does not redraw; the new level shows on the next frame.
 */
package com.duowan.makefriends.framework.ui.widget.soundwave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that wave with the singer's voice: the louder the volume (0 to 100), the taller they
 * swing. It moves while started and not paused.
 */
public class SoundWaveView extends View {

    private static final int BARS = 24;
    private static final long FRAME_MILLIS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;
    private float phase;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            phase += 0.35f;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public SoundWaveView(Context context) {
        this(context, null);
    }

    public SoundWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xccffffff);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    public void start() {
        running = true;
        // Removing first keeps a repeated start from queuing a second loop, which would double the
        // speed.
        removeCallbacks(frame);
        post(frame);
    }

    public void resume() {
        if (running) {
            removeCallbacks(frame);
            post(frame);
        }
    }

    public void pause() {
        removeCallbacks(frame);
    }

    public void destroy() {
        running = false;
        removeCallbacks(frame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = getWidth() / (BARS * 2f);
        float middle = getHeight() / 2f;
        float minHalf = barWidth / 2;
        for (int i = 0; i < BARS; i++) {
            float swing = (float) Math.abs(Math.sin(phase + i * 0.5));
            // At volume 0 every bar is a square barWidth tall, and at 100 a bar with swing 1 spans
            // the full height; for 480 by 100 px, barWidth is 10 and minHalf 5, so volume 50 and
            // swing 1 give a half height of 27.5.
            float half = minHalf + (middle - minHalf) * swing * volume / 100f;
            // Bars sit in every other one of 48 slots, with half-slot margins at both ends.
            float left = barWidth * (2 * i + 0.5f);
            canvas.drawRect(left, middle - half, left + barWidth, middle + half, paint);
        }
    }
}

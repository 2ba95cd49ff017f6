/*
 * Draws a faint full track ring with a round-capped arc over it, whose sweep is proportional to
 * progress. setProgress and animateProgress both clamp to 0..1 and share one animator field. Each
 * cancels any running animation before changing progress, and detaching from the window cancels it
 * too.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0 to 1), set at once or run to a
 * value over a time.
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp stroke in pixels, e.g. 6px at density 2, shared by both paints.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33ffffff);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xffff5e9e);
    }

    /** Shows the progress at once, stopping a running animation. */
    public void setProgress(float progress) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    /** Runs the progress from where it is to the target over the duration. */
    public void animateProgress(float target, long durationMillis, TimeInterpolator interpolator) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current progress, which holds the last animated value, so an interrupted
        // run continues from where it stopped instead of jumping.
        animator = ValueAnimator.ofFloat(progress, Math.max(0f, Math.min(1f, target)));
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frame updates to a detached view; progress keeps the last value reached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke so the ring's outer edge is not clipped, e.g. a 6px stroke is
        // inset 3px.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is the top, and the sweep of 360 * progress runs clockwise, so 0.25 draws a
        // quarter ending at the right side; a non-square view draws an oval.
        canvas.drawArc(oval, -90, 360 * progress, false, progressPaint);
    }
}

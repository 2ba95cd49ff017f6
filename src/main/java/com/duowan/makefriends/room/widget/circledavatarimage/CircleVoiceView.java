/*
 * Draws a circular volume meter. A stroked arc starts at the top of a square and sweeps clockwise
 * in proportion to a value from 0 to 100, with an optional faint full-circle track behind it.
 * setVolume stores the target, and startAnimation splits the gap between the drawn progress and
 * that target into totalSteps parts. stepAnimation applies one part and requests a redraw in a way
 * that works from any thread. onMeasure and onLayout keep the drawing area square and inset, so
 * the stroke is not clipped at the edges.
 */
package com.duowan.makefriends.room.widget.circledavatarimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.makefriends.framework.util.DimensionUtil;

public class CircleVoiceView extends View {
    private Paint progressPaint;
    private Paint trackPaint;
    private int strokeWidth;
    /**
     * progressColor is read into progressPaint only in initPaints, which runs once from the
     * constructor.
     */
    private int progressColor = 0xFFF75A62;
    private int trackColor = 0x66FFFFFF;
    private int totalSteps = 8;
    private boolean showTrack;
    private float step;
    private float volume;
    private float progress;
    private int currentStep;
    private boolean running = true;
    private RectF rect;

    public CircleVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CircleVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setColor (int color){
        progressColor = color;
    }

    private void initPaints() {
        strokeWidth = DimensionUtil.dp2px(getContext(), 3.0F);
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        trackPaint = new Paint();
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        rect = new RectF();
    }

    public void setVolume(int volume) {
        // Every call is ignored while running is false.
        // The int is compared against the stored float, which is the value after clamping.
        if (volume != this.volume && isRunning()) {
            // Readings below 10 are treated as silence, so low background noise leaves the arc
            // empty.
            this.volume = volume < 10 ? 0 : volume;
            startAnimation();
        }
    }

    public float getVolume() {
        return volume;
    }

    private void startAnimation() {
        // With progress 0 and a new volume of 80, step is 10. A later drop of volume to 0 gives a
        // negative step that shrinks the arc.
        step = (volume - progress) / totalSteps;
        currentStep = 0;
        stepAnimation();
    }

    protected void stepAnimation() {
        if (isRunning()) {
            // Only one step is applied per startAnimation call, so progress moves an eighth of the
            // remaining gap each time setVolume changes the target. From 0 toward 80 it becomes
            // 10, which draws 36 degrees. postInvalidate lets this run off the UI thread.
            progress = progress + step;
            currentStep++;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A negative step can push progress below zero, so the field itself is reset here and
        // drawArc never gets a negative sweep.
        if (progress < 0)
            progress = 0;
        // Maps 0..100 onto 0..360 degrees, truncated to whole degrees; progress 50 gives 180 and
        // 10.9 gives 39.
        int realProgress = (int) ((progress) / 100 * 360);
        if (showTrack)
            canvas.drawArc(rect, 0, 360, false, trackPaint);
        // In Android's angle convention 270 degrees is twelve o'clock, so the arc grows clockwise
        // from the top.
        canvas.drawArc(rect, 270, realProgress, false, progressPaint);
    }

    public boolean isRunning() {
        return running;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each edge is inset by 2dp, then the longer side is trimmed equally so rect is a centered
        // square. At 3x density a 100x80 view gives a 6px inset, right 94 and bottom 74. The
        // difference of 20 moves left to 16 and right to 84, leaving a 68x68 square.
        int rectRight = getWidth() - DimensionUtil.dp2px(getContext(), 2.0F);
        int rectBottom = getHeight() - DimensionUtil.dp2px(getContext(), 2.0F);
        int rectLeft = DimensionUtil.dp2px(getContext(), 2.0F);
        int rectTop = DimensionUtil.dp2px(getContext(), 2.0F);
        if (rectRight > rectBottom) {
            rectLeft += (rectRight - rectBottom) / 2;
            rectRight -= (rectRight - rectBottom) / 2;
        } else if (rectBottom > rectRight) {
            rectTop += (rectBottom - rectRight) / 2;
            rectBottom -= (rectBottom - rectRight) / 2;
        }
        rect.set(rectLeft, rectTop, rectRight, rectBottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Both measured sides become the smaller one, so a 120x80 result is reported as 80x80.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

}

/*
 * Draws ImageView's own picture through a circular clip, then strokes up to two rings with one
 * shared paint whose colour and width are reset before each ring. Every setter stores its value
 * and calls invalidate, so the change shows on the next onDraw. The constructor sets CENTER_CROP
 * after super, which replaces any XML scale type, so the picture fills the circle.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A portrait: the image cut to the largest circle that fits the view, ringed by an outer border
 * and, inside it, an inner border (each drawn when its width is above 0).
 */
public class PersonCircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private int borderColor = 0xFFFFFFFF;
    private int borderWidth;
    private int innerBorderColor = 0xFFFFFFFF;
    private int innerBorderWidth;

    public PersonCircleImageView(Context context) {
        this(context, null);
    }

    public PersonCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public int getInnerBorderColor() {
        return innerBorderColor;
    }

    public void setInnerBorderColor(int innerBorderColor) {
        this.innerBorderColor = innerBorderColor;
        invalidate();
    }

    public int getInnerBorderWidth() {
        return innerBorderWidth;
    }

    public void setInnerBorderWidth(int innerBorderWidth) {
        this.innerBorderWidth = innerBorderWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A view with no width or height yet draws nothing, not even the picture.
        if (radius <= 0) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);

        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A ring is stroked on its centre line, so its radius is pulled in by half its width:
            // in a 100 by 80 view the radius is 40, a 4 px border is stroked at 38 and covers 36
            // to 40, and a 2 px inner border is stroked at 35, covering 34 to 36.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
        if (innerBorderWidth > 0) {
            borderPaint.setColor(innerBorderColor);
            borderPaint.setStrokeWidth(innerBorderWidth);
            // The inner ring's position subtracts borderWidth even when that is 0, and the ring
            // then touches the edge.
            canvas.drawCircle(cx, cy, radius - borderWidth - innerBorderWidth / 2f, borderPaint);
        }
    }
}

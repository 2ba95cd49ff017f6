/*
 * Draws the text twice per frame. The first pass strokes the glyph outlines in strokeColor at 2
 * dp, and the second fills them in textColor on top, so only the outer part of the stroke shows as
 * an outline. Because setTextColor inside onDraw asks for a new frame, the drawing flag makes
 * invalidate a no-op while the passes run. setColors must be used instead of setTextColor alone,
 * or the next draw restores the stored colours.
 */
package com.duowan.makefriends.topic.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text drawn over a feed's picture: each letter is outlined in the stroke colour, so it stays
 * readable on light and dark pictures alike.
 */
public class StrokeTextView extends TextView {

    /**
     * These default to white letters with a black outline until setColors is called.
     */
    private int textColor = 0xFFFFFFFF;
    private int strokeColor = 0xFF000000;
    private boolean drawing;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The colour of the letters and of their outline. */
    public void setColors(int textColor, int strokeColor) {
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        // This keeps the TextView's own colour equal to textColor between draws.
        setTextColor(textColor);
    }

    /** The colour swaps of onDraw ask for no new frame, so the view is not redrawn without end. */
    @Override
    public void invalidate() {
        if (!drawing) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The flag is set before the first colour change and cleared only after both passes, so
        // neither setTextColor call schedules a frame.
        drawing = true;
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // Example: at density 3 the stroke is 6 px wide, and half of it falls outside the glyph
        // edge.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        // The fill covers the inner half of the stroke, leaving the outer half visible as the
        // outline, and leaves the paint in fill style afterwards.
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
        drawing = false;
    }
}

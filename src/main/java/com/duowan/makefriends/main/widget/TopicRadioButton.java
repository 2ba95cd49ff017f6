/*
 * A RadioButton that draws a filled circle over its normal look while its notice flag is set.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the topic page's title that can show a red dot at its top right, telling of news on
 * that tab (the friends' feeds).
 */
public class TopicRadioButton extends RadioButton {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showNotice;

    public TopicRadioButton(Context context) {
        this(context, null);
    }

    public TopicRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(0xFFFF3B30);
    }

    public void setShowNotice(boolean show) {
        showNotice = show;
        // Redraws at once, so the dot appears or goes without waiting for another change.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showNotice) {
            float radius = getResources().getDisplayMetrics().density * 3;
            // The dot has a 3 dp radius and is centred one diameter in from the top and right
            // edges; at density 2 that is a 6 px radius centred at (width - 12, 12).
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, dotPaint);
        }
    }
}

/*
 * showNum stores the count and invalidates. onDraw paints the image first, then, for a count above
 * 0, a filled circle touching the view's top and right edges, with the count centred in 10sp white
 * text.
 */
package com.duowan.makefriends.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon with a red badge at its top right corner that shows a count (99+ above 99); no badge
 * while the count is 0.
 */
public class PointNumImageView extends ImageView {

    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int num;

    public PointNumImageView(Context context) {
        this(context, null);
    }

    public PointNumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(0xffff3b30);
        textPaint.setColor(0xffffffff);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void showNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (num <= 0) {
            return;
        }
        String text = num > 99 ? "99+" : String.valueOf(num);
        // The badge radius is at least 0.8 text sizes and grows to half the text's width plus 4
        // px: at a 30 px text size it is at least 24, and a 60 px wide text makes it 34.
        float radius = Math.max(textPaint.getTextSize() * 0.8f, textPaint.measureText(text) / 2 + 4);
        float cx = getWidth() - radius;
        canvas.drawCircle(cx, radius, radius, badgePaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent places the baseline that
        // centres the glyphs on the circle's centre.
        canvas.drawText(text, cx, radius - (fm.ascent + fm.descent) / 2, textPaint);
    }
}

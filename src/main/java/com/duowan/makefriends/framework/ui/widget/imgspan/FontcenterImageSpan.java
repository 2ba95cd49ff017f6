/*
 * getSize sets the line's metrics so the image, centred on the font's middle, fits, and returns
 * the image width; draw moves the canvas so the image's top sits half its height above that
 * middle.
 */
package com.duowan.makefriends.framework.ui.widget.imgspan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a line of text, centred on the middle of the text's font rather than sitting on
 * the baseline.
 */
public class FontcenterImageSpan extends ImageSpan {

    public FontcenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public FontcenterImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect bounds = drawable.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontFm = paint.getFontMetricsInt();
            int fontHeight = fontFm.descent - fontFm.ascent;
            int center = fontFm.ascent + fontHeight / 2;
            // With font ascent -30 and descent 10 the middle is -10: a 60 px image asks for -40 to
            // 20, while a 20 px image would give -20 to 0 and so keeps the font's own -30 to 10.
            fm.ascent = fm.top = center - bounds.height() / 2;
            fm.descent = fm.bottom = center + bounds.height() / 2;
            if (fm.ascent > fontFm.ascent) {
                fm.ascent = fm.top = fontFm.ascent;
                fm.descent = fm.bottom = fontFm.descent;
            }
        }
        // The width is bounds.right, so the drawable's bounds must already be set.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline: at y 100 with the metrics above, the font's middle is 90 and a 20 px
        // image is drawn from 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

/*
 * Clips ImageView's own drawing to a rounded rectangle the size of the view, rebuilt on every draw
 * so it follows size changes.
 */
package com.duowan.makefriends.framework.ui.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A picture with rounded corners (6dp), cropped to fill the view. */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is fixed at construction, 18 px at density 3; CENTER_CROP set after super
        // replaces any scale type given in XML.
        radius = 6 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // save and restore keep the clip from reaching anything drawn after onDraw.
        super.onDraw(canvas);
        canvas.restore();
    }
}

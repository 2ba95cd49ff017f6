/*
 * Draws a red dot on top of the normal image while showPoint is set. setShowPoint stores the flag
 * and invalidates, and onDraw paints the circle after the image so the dot sits above it.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.xunhuan.R;

public class PointImageView extends ImageView {
    private Paint paint;
    private boolean showPoint = false;
    /**
     * Dot radius in pixels, read from the common_point_radius dimension at construction.
     */
    private int radius = 0;

    public PointImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRadius(context);
    }

    public PointImageView(Context context) {
        this(context, null);
        initRadius(context);
    }

    private void initRadius(Context context) {
        this.radius = context.getResources().getDimensionPixelSize(R.dimen.common_point_radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showPoint) {
            // Red dot in the top-right corner
            int x = getMeasuredWidth() - this.radius;
            // With the centre at (width - radius, radius) the circle just touches the top and
            // right edges; e.g. width 100 and radius 8 put the centre at (92, 8).
            int y = this.radius;
            // The Paint is created on the first draw that shows the dot and reused afterwards.
            if (this.paint == null) {
                this.paint = new Paint();
                this.paint.setColor(Color.RED);
                this.paint.setAntiAlias(true);
            }
            canvas.drawCircle((float) x, (float) y, (float) this.radius, this.paint);
        }
    }

    public void setShowPoint(boolean show) {
        this.showPoint = show;
        invalidate();
    }

    public void setPointInList(boolean pointInList) {
    }

    public void setInListView(boolean isInListView) {
    }
}

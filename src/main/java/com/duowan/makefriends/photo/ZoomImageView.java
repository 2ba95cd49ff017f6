/*
 * Adds pinch zoom by wrapping ImageView's own drawing in an extra canvas matrix. The scale gesture
 * detector updates the matrix and a running scale, onDraw applies the matrix before the normal
 * drawing, and reset() sets both back.
 */
package com.duowan.makefriends.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that can be pinched larger (up to four times) and back; reset() shows it whole again.
 */
public class ZoomImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    /**
     * Post-scaled around each pinch focus point, so the matrix holds both the zoom and the shift
     * that zooming around moving focus points builds up.
     */
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The new total scale is clamped to 1..MAX_SCALE, and only the factor that reaches
                // it is applied, so the matrix stays in step with scale. For example, at scale 3 a
                // pinch factor of 2 gives next 4 and factor 4/3.
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                float factor = next / scale;
                scale = next;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                // Back at 1 the matrix is cleared outright, dropping any shift left over from
                // zooming around different focus points, so the picture sits exactly where
                // ImageView places it.
                if (scale == 1f) {
                    zoom.reset();
                }
                invalidate();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // The touch is claimed while a pinch is in progress; otherwise the normal ImageView
        // handling runs, so clicks still reach the view.
        return detector.isInProgress() || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        canvas.save();
        canvas.concat(zoom);
        super.onDraw(canvas);
        canvas.restore();
    }

    /** Back to the whole picture. */
    public void reset() {
        scale = 1f;
        zoom.reset();
        invalidate();
    }
}

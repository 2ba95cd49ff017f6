/*
 * Draws a fixed crop frame over the view it fills. Four translucent black rectangles cover
 * everything outside the frame, and a white two-pixel outline marks its edge. setClipSize stores
 * the frame size and asks for a redraw. getClipRect works out the frame's position from the
 * current view size on every call, so onDraw and any caller that reads the rectangle get the same
 * frame for the same sizes.
 */
package com.duowan.makefriends.topic.widget.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.xunhuan.R;

/**
 * The fixed frame over ClipLayout's picture: a clipWidth x clipHeight square, centred across and
 * centred in the height above the title bar's height (where ClipLayout centres the picture), with
 * the parts outside it dimmed.
 */
public class ClipView extends View {

    private int clipWidth;
    private int clipHeight;
    private final Paint shade = new Paint();
    private final Paint border = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The ARGB colour is black at alpha 0x99 (153 of 255), so the picture stays visible under
        // the shade.
        shade.setColor(0x99000000);
        border.setColor(0xFFFFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2);
    }

    /**
     * Before the first call both sizes are 0, so the frame shrinks to a point and the whole view
     * is shaded.
     */
    public void setClipSize(int width, int height) {
        clipWidth = width;
        clipHeight = height;
        invalidate();
    }

    /** The frame in the coordinates of ClipLayout (which this view fills). */
    public RectF getClipRect() {
        float left = (getWidth() - clipWidth) / 2f;
        // The title bar height is taken off before halving, which lifts the frame by half of it.
        // With a height of 1000, a clip of 600 and a bar of 100, top is (1000 - 600 - 100) / 2 =
        // 150 instead of 200.
        float top = (getHeight() - clipHeight - getResources().getDimensionPixelSize(R.dimen.title_bar_height)) / 2f;
        return new RectF(left, top, left + clipWidth, top + clipHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF clip = getClipRect();
        // The shades tile the area outside the frame without overlap: full-width bands above and
        // below, then left and right strips only as tall as the frame. No area is darkened twice.
        canvas.drawRect(0, 0, getWidth(), clip.top, shade);
        canvas.drawRect(0, clip.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, clip.top, clip.left, clip.bottom, shade);
        canvas.drawRect(clip.right, clip.top, getWidth(), clip.bottom, shade);
        canvas.drawRect(clip, border);
    }
}

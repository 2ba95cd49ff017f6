/*
 * Draws three scrolling waves of red dots across the view while animation is on. Each onDraw plots
 * one dot per pixel column on each curve, shifts the phase by 40 and calls invalidate(), so the
 * view keeps redrawing itself until stopAnim sets isPaused. The first curve adds two terms of
 * amplitude 40 and can reach 80 px from the vertical center; the other two stay within 40 px.
 */
package com.duowan.makefriends.room.plugin.music;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MusicWaveView extends View  implements Runnable {
    private Paint paint = new Paint();
    private int waveDelta = 0;
    private boolean isPaused = true;

    public MusicWaveView(Context context) {
        super(context);
        initPaint(null, 0);
    }

    public MusicWaveView(Context context, AttributeSet attr) {
        super(context, attr);
        initPaint(attr, 0);
    }

    public MusicWaveView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initPaint(attr, defStyle);
    }

    public final void initPaint(AttributeSet attr, int defStyle) {
        paint.setARGB(255, 255, 0, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isPaused) {
            return;
        }
        float center = getHeight()/2;
        for (int i = 0; i < getWidth(); i++) {
            // The first wave's period is about 754 px, because each term divides the x value by
            // 120, and 2π × 120 ≈ 754.
            canvas.drawText(".", i , 40 * (float) Math.sin((i + waveDelta) / 40.0f / 3) + 40 * (float) Math.cos(1.5 * (i + waveDelta) / 40.0f / 3) + center , paint);
            canvas.drawText(".", i , 40 * (float) Math.sin(0.9 * (i + waveDelta) / 40.0f / 3) + center , paint);
            canvas.drawText(".", i , 40 * (float) Math.sin((1.1 * (i + waveDelta) + 400)/ 40.0f / 3) + center , paint);
        }
        waveDelta += 40;
        invalidate();
    }

    /**
     * invalidate() is needed to start the loop, since a paused onDraw returns without asking for
     * another frame.
     */
    public void startAnim() {
        isPaused = false;
        invalidate();
    }

    public void stopAnim() {
        isPaused = true;
    }

    @Override
    public void run() {

    }
}

/*
 * Draws filled circles around the centre of the bounds that grow outward and fade, as a repeating
 * ripple. The first bounds fix the centre and the outer radius, which is half the width. start()
 * schedules frameRunnable; each frame, advanceRipples grows every radius and schedules the next
 * frame while running. draw paints only the circles that have reached minRadius, and stop() resets
 * the radii.
 */
package com.duowan.makefriends.framework.ui.widget.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.SystemClock

class RippleAnimDrawable(private val minRadius: Float,
                         private val rippleColor: Int,
                         rippleCount: Int,
                         private val frameDuration: Int) : Drawable(), Animatable {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = rippleColor
    }

    /**
     * Base alpha of rippleColor, which draw scales down for each circle as it nears maxRadius.
     */
    private val alpha = Color.alpha(rippleColor)
    /**
     * Pixels each radius grows per frame, so with minRadius 40 and maxRadius 100 a ripple crosses
     * the visible range in about 30 frames.
     */
    private val speed = 2f
    private var running = false
    private var maxRadius = 0f
    private val radii = FloatArray(rippleCount)
    private val center = PointF(0f, 0f)
    private val frameRunnable = Runnable {
        advanceRipples()
    }

    // Spaces the ripples evenly, the first at minRadius and the rest further inward
    private fun initRadii() {
        for (i in radii.indices) {
            // Ripple i starts i*(maxRadius-minRadius)/size below minRadius, so a width of 200
            // with minRadius 40 and three ripples gives 40, 20, 0; the ones below minRadius stay
            // hidden until they grow past minRadius.
            radii[i] = minRadius - Math.abs(maxRadius - minRadius) / radii.size * i
        }
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        // Only the first non-null bounds are used, so later bound changes keep the old centre and
        // outer radius.
        if (bounds != null && maxRadius == 0f) {
            maxRadius = bounds.width().toFloat() / 2
            initRadii()
            center.x = bounds.centerX().toFloat()
            center.y = bounds.centerY().toFloat()
        }
    }

    override fun draw(canvas: Canvas) {
        for (i in radii) {
            if (i >= minRadius) {
                // Fades linearly to zero at maxRadius: with alpha 255 and radii from 40 to 100, a
                // circle at 70 gets 255*30/60, which truncates to 127.
                paint.alpha = (alpha * (maxRadius - i) / (maxRadius - minRadius)).toInt()
                canvas.drawCircle(center.x, center.y, i, paint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun isRunning(): Boolean {
        return running
    }

    override fun start() {
        running = true
        // Without a Callback attached to the drawable, scheduleSelf and invalidateSelf do nothing,
        // so no frames run.
        scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + frameDuration)
        invalidateSelf()
    }

    override fun stop() {
        running = false
        unscheduleSelf(frameRunnable)
        initRadii()
        invalidateSelf()
    }

    private fun advanceRipples() {
        for (i in radii.indices) {
            radii[i] += speed
            // A ripple that passes the edge restarts at minRadius with full alpha.
            if (radii[i] > maxRadius) {
                radii[i] = minRadius
            }
        }
        invalidateSelf()
        // The chain of frames ends once stop() has cleared running.
        if (isRunning) {
            scheduleSelf(frameRunnable, SystemClock.uptimeMillis() + frameDuration)
        }
    }
}

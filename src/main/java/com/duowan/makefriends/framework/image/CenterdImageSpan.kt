/*
 * Draws the span's drawable centred vertically on the text line instead of sitting on the
 * baseline, by translating the canvas before drawing.
 */
package com.duowan.makefriends.framework.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

// 让图片与文字垂直居中对齐
class CenterdImageSpan protected constructor() : ImageSpan(null as Bitmap?) {

    override fun draw(canvas: Canvas?, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint?) {
        val d = drawable
        // With y 100, ascent -30 and descent 10, the line midpoint is (110 + 70) / 2 = 90, and a
        // bounds bottom of 40 moves the image to 70, so its centre lands on 90; a null paint draws
        // nothing.
        paint?.fontMetricsInt?.let { fm ->
            val transY = (y + fm.descent + y + fm.ascent) / 2 - d.getBounds().bottom / 2
            canvas?.save()
            canvas?.translate(x, transY.toFloat())
            d.draw(canvas)
            canvas?.restore()
        }
    }
}

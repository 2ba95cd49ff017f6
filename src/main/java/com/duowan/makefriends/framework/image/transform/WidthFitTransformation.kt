/*
 * Scales a bitmap uniformly so its width equals the requested output width, then keeps only as
 * many top rows as fit the requested output height. Glide builds the memory and disk cache keys
 * from a fixed string that carries a version number, while equals compares the constructor's width
 * and height.
 */
package com.duowan.makefriends.framework.image.transform

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.util.Util
import com.duowan.makefriends.framework.slog.SLog
import java.security.MessageDigest
import kotlin.math.min

class WidthFitTransformation(
        private val width: Int,
        private val height: Int
) : BitmapTransformation() {
    private val version = 1
    private val cacheKey = "com.duowan.makefriends.framework.image.transform.WidthFitTransformation.$version"
    private val cacheKeyBytes = cacheKey.toByteArray(Key.CHARSET)

    override fun hashCode(): Int {
        return Util.hashCode(cacheKey.hashCode())
    }

    override fun equals(other: Any?): Boolean {
        return other is WidthFitTransformation && other.width == width && other.height == height
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(cacheKeyBytes)
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        SLog.d("WidthFitTransformation", "w: $outWidth, h: $outHeight")
        // Scale factor maps the source width to the output width. For example, an output width of
        // 300 on a 600-wide bitmap gives 0.5.
        val scale = outWidth.toFloat().div(toTransform.width)
        val matrix = Matrix()
        matrix.setScale(scale, scale)

        // Source height that maps to the requested output height, capped at the bitmap's own height
        val scaleHeight = (outHeight.toFloat().div(scale)).toInt()
        // With scale 0.5 and an output height of 400, 800 source rows are needed. A 1000-row
        // bitmap keeps 800 rows. A 600-row bitmap keeps all 600, so the result is only 300 high.
        val safeHeight = min(toTransform.height, scaleHeight)
        // The crop starts at (0, 0), so it keeps the top of the image, and the matrix applies the
        // scale.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, safeHeight, matrix, false)
    }
}

/*
 * Glide bitmap transformation that draws the source into a pooled ARGB_8888 bitmap shrunk by
 * sampleSize, then blurs that bitmap with ExpBlur at the configured radius. Equality, hashCode and
 * the disk cache key all depend on radius alone, so they stay consistent with one another.
 * outWidth and outHeight are not used.
 */
package com.duowan.makefriends.framework.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.duowan.makefriends.blur.ExpBlur;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class BlurScaleTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk cache key. Changing this string makes earlier cached blurs unreachable.
     */
    private static final byte[] idBytes = "com.duowan.makefriends.framework.image.transform.BlurScaleTransformation.1".getBytes(CHARSET);

    private static int DEFAULT_RADIUS = 14;
    private static int DEFAULT_SAMPLE_SIZE = 1;

    private int radius = DEFAULT_RADIUS;

    /**
     * Nothing in this class changes this from 1, so the output matches the source size. A value of
     * 4 would turn a 400x300 source into a 100x75 result.
     */
    private int sampleSize = DEFAULT_SAMPLE_SIZE;

    public BlurScaleTransformation(int radius) {
        super();
        this.radius = radius;

    }

    @Override
    public String toString() {
        return "BlurScaleTransformation()";
    }

    /**
     * Instances are equal and share a cache key only when their radius matches, so Glide reuses a
     * result only for the same radius.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlurScaleTransformation && ((BlurScaleTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixes radius in the same way equals compares it, so equal instances hash alike.
        return "com.duowan.makefriends.framework.image.transform.BlurScaleTransformation.1".hashCode() + radius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // ByteBuffer writes big-endian, so radius 14 adds the bytes 00 00 00 0E after the id.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        int scaledWidth = width / sampleSize;
        int scaledHeight = height / sampleSize;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Shrinks the drawing by the same factor as the bitmap, so the whole source fits the
        // smaller target.
        canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
        Paint paint = new Paint();
        // Bilinear filtering smooths the source while it is scaled down.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);


        // The return value is not used; the method returns the pooled bitmap as it stands after
        // this call.
        ExpBlur.blur(bitmap, radius);

        return bitmap;

    }

}

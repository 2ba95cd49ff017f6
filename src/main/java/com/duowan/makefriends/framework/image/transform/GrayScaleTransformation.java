/*
 * Glide transformation that removes all colour by drawing the source through a zero-saturation
 * ColorMatrix into a pooled bitmap of the same size. It has no parameters, so every instance is
 * equal and shares one hashCode and one disk cache key.
 */
package com.duowan.makefriends.framework.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GrayScaleTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "com.duowan.makefriends.framework.image.transform.GrayScaleTransformation.1".getBytes(CHARSET);

    public GrayScaleTransformation() {
        super();
    }

    @Override
    public String toString() {
        return "GrayscaleTransformation()";
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are interchangeable, so a type check is the whole test.
        return o instanceof GrayScaleTransformation;
    }

    @Override
    public int hashCode() {
        return "com.duowan.makefriends.framework.image.transform.GrayScaleTransformation.1".hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap sourceBitmap, int outWidth, int outHeight) {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // getConfig can return null for some bitmap formats. In that case ARGB_8888 is used, so
        // pool.get always receives a config.
        Bitmap resultBitmap = pool.get(width, height, sourceBitmap.getConfig() != null ?
                sourceBitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel to a weighted gray of its red, green and blue values, and
        // alpha is kept.
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawn at the origin without scaling, so the requested outWidth and outHeight have no
        // effect.
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return resultBitmap;
    }
}

/*
 * Glide transformation that crops images to a circle by delegating to Glide's
 * TransformationUtils.circleCrop. Its disk cache key and hashCode come only from a fixed id
 * string.
 */
package com.duowan.makefriends.framework.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "com.duowan.makefriends.framework.image.transform.CircleTransformation.1".getBytes(CHARSET);

    public CircleTransformation() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // circleCrop center-crops to a square whose side is the smaller of outWidth and outHeight,
        // then masks it to a circle.
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    public int hashCode() {
        // Constant, because the transformation has no parameters.
        return "com.duowan.makefriends.framework.image.transform.CircleTransformation.1".hashCode();
    }
}

/*
 * A Glide BitmapTransformation whose output depends only on radius. transform delegates to
 * TransformationUtils.roundedCorners, while equals, hashCode and updateDiskCacheKey all combine
 * the fixed ID with radius, so equal radii share memory and disk cache entries.
 */
package com.duowan.makefriends.framework.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of the (already scaled) bitmap with the given radius in pixels; the cache key
 * holds the radius.
 */
public class RoundedCornersScaleTransformation extends BitmapTransformation {
    private static final String ID = "com.duowan.makefriends.framework.image.transform.RoundedCornersScaleTransformation.1";
    /**
     * Encoded once with Glide's key charset, so each key update reuses the same bytes.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final int radius;

    public RoundedCornersScaleTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersScaleTransformation && ((RoundedCornersScaleTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same radius always gives the same hash.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius goes in as four big-endian bytes after the ID, e.g. radius 12 adds 00 00 00
        // 0C, so different radii give different disk keys.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}

/*
 * Glide transformation that resizes a bitmap relative to a configured width and height. It doubles
 * small images, caps large ones at width by four times height, and leaves the rest unchanged.
 * Equality, hashCode and the disk cache key include both sizes.
 */
package com.duowan.makefriends.framework.image.transform;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.duowan.makefriends.framework.image.utils.ImageUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class SizeTransformation extends BitmapTransformation {
    private static final byte[] idBytes = "com.duowan.makefriends.framework.image.transform.SizeTransformation.1".getBytes(CHARSET);

    private int width;
    private int height;
    public SizeTransformation(int width, int height) {
        super();
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "SizeTransformation()";
    }

    /**
     * Equality and the cache key include width and height, so instances with different sizes keep
     * separate cached results.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SizeTransformation
                && ((SizeTransformation) o).width == width
                && ((SizeTransformation) o).height == height;
    }

    @Override
    public int hashCode() {
        // Folds in width, then height, matching the fields that equals compares.
        return ("com.duowan.makefriends.framework.image.transform.SizeTransformation.1".hashCode() * 31 + width) * 31 + height;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Eight big-endian bytes: width first, then height. Sizes 200x100 and 100x200 therefore
        // give different keys.
        messageDigest.update(ByteBuffer.allocate(8).putInt(width).putInt(height).array());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // These are the configured sizes, not the bitmap's. outWidth and outHeight are ignored.
        int sourceWidth = width;
        int sourceHeight = height;
        int bitmapWidth = toTransform.getWidth();
        int bitmapHeight = toTransform.getHeight();
        // With a configured size of 200x100, an 80x150 bitmap passes both tests (80 < 100, 150 <
        // 200) and becomes 160x300.
        if(bitmapWidth < sourceWidth/2 && bitmapHeight < sourceHeight * 2){
            toTransform = ImageUtils.scaleBitmap(toTransform, bitmapWidth * 2, bitmapHeight * 2);
        }else if(bitmapWidth > sourceWidth || bitmapHeight > sourceHeight * 4){
            toTransform = ImageUtils.scaleBitmap(toTransform, sourceWidth, sourceHeight * 4);
        }
        // Bitmaps that fit neither branch are returned as the same object.
        return toTransform;
    }
}

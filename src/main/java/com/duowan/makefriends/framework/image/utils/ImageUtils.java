package com.duowan.makefriends.framework.image.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * Image URL and bitmap helpers.
 */
public class ImageUtils {

    private static final String FILE_SCHEME = "file://";

    /**
     * The URL to load an image of about width x height. The image server's resize parameters are
     * not known here, so the image is asked for as stored and scaled on the device; a null URL
     * becomes an empty one.
     */
    public static String getResizedUrl(String url, int width, int height) {
        return url == null ? "" : url;
    }

    public static String getThumbnailUrl(String url, int width, int height) {
        // Goes the same way as getResizedUrl, so a thumbnail is the full stored image too.
        return getResizedUrl(url, width, height);
    }

    /**
     * A file path given as a file:// URI becomes a plain path; other paths stay as they are.
     */
    public static String getLocalPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.startsWith(FILE_SCHEME) ? path.substring(FILE_SCHEME.length()) : path;
    }

    /**
     * Scales the bitmap down to fit within maxWidth x maxHeight, keeping its aspect ratio; a bitmap
     * that already fits is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null || maxWidth <= 0 || maxHeight <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxWidth && height <= maxHeight) {
            return bitmap;
        }
        // The smaller ratio bounds both sides: 2000x1000 into 500x500 gives min(0.25, 0.5) = 0.25,
        // so 500x250.
        float scale = Math.min(maxWidth / (float) width, maxHeight / (float) height);
        // Rounding can reach zero on a thin bitmap, e.g. 10000x1 into 100x100 gives height 0,
        // hence the floor of 1; the source bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}

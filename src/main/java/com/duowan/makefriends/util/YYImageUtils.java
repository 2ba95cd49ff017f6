/*
 * Checks picture files by decoding only their headers, and scales bitmaps; isValidImageFile adds a
 * length check on top of isImageFile.
 */
package com.duowan.makefriends.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Image file helpers.
 */
public class YYImageUtils {

    /** True when the file exists and decodes as a picture (only its bounds are read). */
    public static boolean isImageFile(String path) {
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding allocates no pixels: decodeFile returns no bitmap and only fills
        // outWidth and outHeight, which are not above zero for a missing or undecodable file.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** An image file that is not empty. */
    public static boolean isValidImageFile(String path) {
        return isImageFile(path) && new File(path).length() > 0;
    }

    /** The bitmap scaled to exactly the given size (the aspect ratio is not kept). */
    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Filtering is on, smoothing the scaled pixels; the source bitmap is left as it is and a
        // new one is returned.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

package com.duowan.makefriends.util;

import android.graphics.BitmapFactory;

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
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}

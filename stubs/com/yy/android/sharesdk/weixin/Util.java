// Stand-in for a missing class of the maker's share SDK (com.yy.android.sharesdk.weixin): bitmap
// helpers for share thumbnails.
package com.yy.android.sharesdk.weixin;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Util {
    private Util() {
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format == null ? Bitmap.CompressFormat.PNG : format, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle, Bitmap.CompressFormat format) {
        return bitmapToBytes(bitmap, needRecycle, format);
    }

    /**
     * A copy of the bitmap at the given size (at least 1x1); the original is recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

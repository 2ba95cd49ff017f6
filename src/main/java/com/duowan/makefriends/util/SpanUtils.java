/*
 * Attaches an ImageSpan of the bitmap over start to end of the given Spannable, changing that text
 * in place.
 */
package com.duowan.makefriends.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.style.ImageSpan;

/**
 * Text spans: a picture shown in place of a range of characters.
 */
public class SpanUtils {

    private SpanUtils() {
    }

    public static void setImageSpan(Spannable text, int start, int end, Context context, Bitmap bitmap) {
        // Exclusive at both ends: text inserted just before or after the range is not covered by
        // the picture.
        text.setSpan(new ImageSpan(context, bitmap), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

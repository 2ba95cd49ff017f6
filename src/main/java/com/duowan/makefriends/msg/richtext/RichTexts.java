/*
 * Helpers the resolvers share to mark a tagged range of a message. setLoadingSpan puts a
 * placeholder picture over the range. Once the real picture is ready, replaceSpan swaps every
 * picture span on that range for the new span, such as a StickerSpan. RichTextClickSpan forwards
 * taps on a range to a listener.
 */
package com.duowan.makefriends.msg.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

/**
 * Pieces shared by the resolvers of message rich text: the range of a tagged part of the text,
 * the spans put over it (a loading picture, the loaded picture, a tap) and the tap listener.
 */
public class RichTexts {

    /** A tap on a tagged part of a message, such as an inline picture. */
    public interface RichTextClickListener {
        void onClick(View view);
    }

    /** The range [start, end) of a tag in the text and what it carries (a picture's url). */
    public static class TaggedInfo {
        /**
         * end is exclusive, matching the range that Spannable.setSpan takes.
         */
        public final int start;
        public final int end;
        public final String content;

        public TaggedInfo(int start, int end, String content) {
            this.start = start;
            this.end = end;
            this.content = content;
        }
    }

    /** Hands a tap on its range to the listener. */
    public static class RichTextClickSpan extends ClickableSpan {
        private final RichTextClickListener listener;

        public RichTextClickSpan(RichTextClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            // A null listener makes the span do nothing on tap.
            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }

    /** A loaded picture shown in place of its tag. */
    public static class StickerSpan extends ImageSpan {
        public StickerSpan(Context context, Bitmap bitmap) {
            super(context, bitmap);
            Drawable d = getDrawable();
            if (d != null && bitmap != null) {
                // Sizes the drawable to the bitmap's pixel size, so the span takes that much room
                // in the line.
                d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    /** Puts the loading picture over the tag until the real one is loaded. */
    public static void setLoadingSpan(Spannable text, TaggedInfo info, Context context, int drawableId) {
        Drawable d = context.getResources().getDrawable(drawableId);
        // A drawable without an intrinsic size reports -1, so it is sized 1 by 1 rather than given
        // empty or negative bounds.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;
        d.setBounds(0, 0, w, h);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the tag out of the span.
        text.setSpan(new ImageSpan(d), info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Replaces the picture spans over the tag's range with the given span. */
    public static void replaceSpan(Spannable text, TaggedInfo info, Object span) {
        // Removes the loading picture along with any other ImageSpan over the range, so only the
        // new span is drawn there.
        for (ImageSpan old : text.getSpans(info.start, info.end, ImageSpan.class)) {
            text.removeSpan(old);
        }
        text.setSpan(span, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}

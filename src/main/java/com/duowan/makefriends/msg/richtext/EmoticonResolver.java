/*
 * Replaces emoticon codes in message text with inline images by setting ImageSpans on the
 * spannable. It makes two passes: SMILE_PATTERN with SMILEFACE_MAP, then SMILE_CN_PATTERN with
 * SMILEFACE_CN_MAP. Each span covers the matched key, and the drawable is sized from the message
 * font size.
 */
package com.duowan.makefriends.msg.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.xunhuan.R;

import java.util.regex.Matcher;

/**
 * 匹配表情
 */
public class EmoticonResolver implements Resolver {
    @Override
    public void resolve(TextView textView, Spannable text, SparseArray<Object> cache,
                        RichTexts.RichTextClickListener listener) {
        SmileFace emoji;
        Matcher matcher = SmileFace.SMILE_PATTERN.matcher(text);
        Context context = textView.getContext();
        while (matcher.find()) {
            String matchStr = matcher.group();
            emoji = SmileFace.SMILEFACE_MAP.get(matchStr);
            if (emoji == null) {
                // retry without up to two trailing characters
                if (matchStr.length() > 4) {
                    matchStr = matchStr.substring(0, matchStr.length() - 1);
                    emoji = SmileFace.SMILEFACE_MAP.get(matchStr);
                    if (emoji == null) {
                        matchStr = matchStr.substring(0, matchStr.length() - 1);
                        emoji = SmileFace.SMILEFACE_MAP.get(matchStr);
                        if (emoji == null) {
                            continue;
                        }
                    }
                } else {
                    continue;
                }
            }
            Drawable drawable = context.getResources().getDrawable(emoji.getDrawableId());
            // The drawable is 1.3 times im_content_font_size, truncated to an int, e.g. a 20px
            // font gives a 26px square.
            int size = (int) (1.3 *context.getResources().getDimensionPixelSize(R.dimen.im_content_font_size));
            drawable.setBounds(0, 0, size, size);
            ImageSpan imageSpan = new ImageSpan(drawable, matchStr);
            int start = matcher.start();
            // The span length uses matchStr, which may be shorter than the full match.
            text.setSpan(imageSpan, start, start + matchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The second pass runs on the same text, and spans set in the first pass stay in place.
        matcher = SmileFace.SMILE_CN_PATTERN.matcher(text);
        while (matcher.find()) {
            String matchStr = matcher.group();
            emoji = SmileFace.SMILEFACE_CN_MAP.get(matchStr);
            if (emoji == null) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(emoji.getDrawableId());
            int size = (int) (1.3 * context.getResources().getDimensionPixelSize(R.dimen.im_content_font_size));
            drawable.setBounds(0, 0, size, size);
            ImageSpan imageSpan = new ImageSpan(drawable, matchStr);
            int start = matcher.start();
            text.setSpan(imageSpan, start, start + matchStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

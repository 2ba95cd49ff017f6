/*
 * Colors the name in a reply line: when the text starts with the two-character prefix "回复", the
 * span from index 2 up to the first space gets the topic_create_guest_name color.
 */
package com.duowan.makefriends.topic.widget;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.duowan.makefriends.msg.richtext.Resolver;
import com.duowan.makefriends.msg.richtext.RichTexts;
import com.duowan.xunhuan.R;

public class TextNewColorResolver implements Resolver {

    @Override
    public void resolve(TextView view, Spannable obj, SparseArray<Object> richTextBlocks, RichTexts.RichTextClickListener listener) {
        String content = obj.toString();
        if(content != null && content.indexOf("回复") == 0) {
            int index = obj.toString().indexOf(" ");
            // For "回复Tom hi" the space is at index 5, so characters 2 to 4 are colored. No space
            // (-1) or a space at index 2 colors nothing.
            if(index > 2) {
                obj.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.topic_create_guest_name)), 2, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

}

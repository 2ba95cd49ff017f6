/*
 * A TextView that turns on LinkMovementMethod in both constructors, so touches on ClickableSpans
 * in its text call their onClick.
 */
package com.duowan.makefriends.msg.richtext;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for message rich text: taps on the spans that the resolvers put in reach them.
 */
public class RichTextView extends TextView {

    public RichTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * This is the constructor used when inflating from XML, so a view declared in a layout gets
     * the same touch handling.
     */
    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}

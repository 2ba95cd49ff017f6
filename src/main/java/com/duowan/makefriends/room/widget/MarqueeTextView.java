/*
 * setMarquee switches between ellipsizing at the end and a marquee that repeats without end, and
 * the selected state starts or stops the scrolling.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls sideways when it is longer than the view, once marquee is on.
 */
public class MarqueeTextView extends TextView {

    private boolean marquee;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marquee scrolling and the end ellipsis both need single-line text.
        setSingleLine(true);
    }

    public void setMarquee(boolean marquee) {
        this.marquee = marquee;
        setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        // -1 repeats the scroll forever.
        setMarqueeRepeatLimit(-1);
        setSelected(marquee);
    }

    @Override
    public boolean isFocused() {
        // A marquee only runs in a focused view; this one runs without taking the focus.
        return marquee || super.isFocused();
    }
}

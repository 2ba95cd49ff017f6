/*
 * Reports to its listener when the layout becomes shorter than the tallest height it has had.
 * fullHeight only grows, so each layout is compared against the largest height seen so far.
 */
package com.duowan.makefriends.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The vote screen's root: after each layout it tells its listener its bounds while it is shorter
 * than its tallest height so far (the soft keyboard takes part of the window), and onHide once it
 * has its whole height again.
 */
public class VoteResizableLayout extends RelativeLayout {

    public interface onSizeChangeListener {
        void onSizeChange(int l, int t, int r, int b);

        void onHide();
    }

    private onSizeChangeListener sizeChangeListener;
    private int fullHeight;

    public VoteResizableLayout(Context context) {
        super(context);
    }

    public VoteResizableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangeListener(onSizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = b - t;
        // On the very first layout fullHeight is still 0, so the listener gets onHide.
        // onSizeChange gives the width and height with the origin at 0, 0; for example, a layout
        // 1080 wide and 900 tall is reported as (0, 0, 1080, 900).
        if (sizeChangeListener != null && height < fullHeight) {
            sizeChangeListener.onSizeChange(0, 0, r - l, height);
        } else if (sizeChangeListener != null) {
            sizeChangeListener.onHide();
        }
        fullHeight = Math.max(fullHeight, height);
    }
}

/*
 * Passes every size change of the layout to one listener after RelativeLayout has handled it.
 * Setting a new listener replaces the old one, and null stops the calls. The first layout also
 * reports, with an old width and height of 0. The three constructors match the ones Android uses
 * from code and from XML inflation.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its size changes, e.g. when the soft keyboard
 * opens or closes under a screen with an input bar.
 */
public class ResizableRelativeLayout extends RelativeLayout {

    private SizeChangedListener sizeChangedListener;

    public ResizableRelativeLayout(Context context) {
        super(context);
    }

    public ResizableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}

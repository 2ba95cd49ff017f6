/*
 * Measures a GridView with no height limit, so it lays out every row at once instead of scrolling.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView as tall as all its rows, for use inside a page or a scrolling parent.
 */
public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so a size must fit in the 30 bits left;
        // MAX_VALUE >> 2 is the largest that does.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
        getLayoutParams().height = getMeasuredHeight();
    }
}

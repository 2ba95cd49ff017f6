/*
 * Space and drawing are paired: getItemOffsets leaves height pixels under every row, and onDraw
 * paints a rectangle in exactly that gap, from the list's left padding plus leftMargin to its
 * right padding.
 */
package com.duowan.makefriends.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of the given colour and height under each row of a list, from the left margin to the
 * right edge.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;
    private int leftMargin;

    public DividerDecoration(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every row gets the gap, the last one included, so the last row also has a line under it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom, which is the top of the gap made by
            // getItemOffsets.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}

/*
 * Every call looks up the content frame again through the anchor's activity. A helper therefore
 * keeps nothing but the anchor and can be made per use, as FloatingActionMenu does.
 */
package com.duowan.makefriends.engagement.view;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.makefriends.framework.kt.ContextExKt;

/**
 * Places effect views over the screen of an anchor view: they go into the activity's content frame,
 * and positions are given in that frame's coordinates.
 */
public class ViewHelper {

    private final View anchor;

    public ViewHelper(View anchor) {
        this.anchor = anchor;
    }

    private ViewGroup content() {
        return (ViewGroup) ContextExKt.findActivity(anchor.getContext()).getWindow().findViewById(android.R.id.content);
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        content().addView(view, params);
    }

    public void addViewAt(View view, int index, ViewGroup.LayoutParams params) {
        ViewGroup content = content();
        // An index past the end appends: with 3 children, index 10 becomes 3.
        index = Math.min(index, content.getChildCount());
        if (params == null) {
            content.addView(view, index);
        } else {
            content.addView(view, index, params);
        }
    }

    public void removeView(View view) {
        // Removes the view from whatever parent it has, not only from the content frame; a null or
        // unattached view is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The width and height of the content frame. */
    public Point getSize() {
        ViewGroup content = content();
        return new Point(content.getWidth(), content.getHeight());
    }

    /** The anchor's top left corner in the content frame, moved up by topOffset. */
    public Point getScreenLocation(int topOffset) {
        int[] anchorAt = new int[2];
        int[] contentAt = new int[2];
        anchor.getLocationInWindow(anchorAt);
        content().getLocationInWindow(contentAt);
        // Both points come from getLocationInWindow, so subtracting them removes the content
        // frame's offset in the window. For example, anchor (100, 500), content (0, 72) and
        // topOffset 20 give (100, 408).
        return new Point(anchorAt[0] - contentAt[0], anchorAt[1] - contentAt[1] - topOffset);
    }

    public Point getPosition(int topOffset) {
        return getScreenLocation(topOffset);
    }
}

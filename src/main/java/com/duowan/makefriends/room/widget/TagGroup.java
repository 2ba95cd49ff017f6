/*
 * setTags reuses the child views by index: child i is handed to the GenerateTextView as the old
 * view for tag i, a different view returned takes its place, and children past the tag count are
 * removed. onMeasure and onLayout apply the same wrapping rule, moving a tag to a new row when it
 * would pass the right edge unless it is the first on its row, so a tag wider than the group sits
 * alone on its own row. Each row is as tall as its tallest tag.
 */
package com.duowan.makefriends.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Tags laid out in rows that wrap. The views of the tags come from a GenerateTextView, which gets
 * back the view a tag had before (or null) so it can restyle it; a tap on a tag is told with its
 * index.
 */
public class TagGroup extends ViewGroup {

    public interface GenerateTextView {
        TextView generateTextView(TextView view, int index);
    }

    public interface OnTagClickListener {
        void onClick(TextView v, int index);
    }

    private GenerateTextView generateTextView;
    private OnTagClickListener tagClickListener;

    public TagGroup(Context context) {
        super(context);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGenerateTextView(GenerateTextView generateTextView) {
        this.generateTextView = generateTextView;
    }

    public void setTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void setTags(List<String> tags) {
        // A null list counts as empty, so every child is removed below.
        int count = tags == null ? 0 : tags.size();
        for (int i = 0; i < count; i++) {
            TextView old = i < getChildCount() ? (TextView) getChildAt(i) : null;
            // Without a generator the old view is kept, and a plain TextView is made when there is
            // none.
            TextView view = generateTextView != null ? generateTextView.generateTextView(old, i) : old;
            if (view == null) {
                view = new TextView(getContext());
            }
            view.setText(tags.get(i));
            final int index = i;
            final TextView tagView = view;
            // Set again on every call, so the listener always reports the tag's current index.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onClick(tagView, index);
                    }
                }
            });
            // Replaces only when the view changed: the old child at i is removed and the new one
            // put at i, keeping child order equal to tag order.
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        if (getChildCount() > count) {
            // Drops children past the new count: 5 old tags followed by 3 new ones removes
            // children 3 and 4.
            removeViews(count, getChildCount() - count);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no edge, so every tag goes on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // x > 0 keeps the first tag of a row there even when it alone is wider than maxWidth.
            // With maxWidth 200 and tags 120, 100 and 50 wide, the second would reach 220, so it
            // starts row two at x 0; the third ends at x 150, and width ends as 150.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            width = Math.max(width, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // resolveSize lets an exact spec win and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in the group's own coordinates, inside the padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The same wrap test as onMeasure, shifted by the left padding.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                y += rowHeight;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}

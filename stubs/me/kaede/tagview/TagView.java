// Stand-in for TagView (me.kaede.tagview 1.0.3, not served on Maven Central): shows its tags as
// text views in rows that wrap, reports taps to the OnTagClickListener and, when checkable, keeps
// the tapped tag as the checked one. a() removes all tags; a(index) checks the tag at index.
package me.kaede.tagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagView extends ViewGroup {
    private final List<Tag> tags = new ArrayList<>();
    private OnTagClickListener listener;
    private boolean checkable;
    private int checkedIndex = -1;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTags(List<? extends Tag> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        checkedIndex = -1;
        drawTags();
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void a() {
        tags.clear();
        checkedIndex = -1;
        drawTags();
    }

    public void a(int index) {
        if (index >= 0 && index < tags.size()) {
            checkedIndex = index;
            drawTags();
        }
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public Tag getCheckedTag() {
        return checkedIndex >= 0 && checkedIndex < tags.size() ? tags.get(checkedIndex) : null;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    private void drawTags() {
        removeAllViews();
        int pad = Utils.a(getContext(), 6);
        for (int index = 0; index < tags.size(); index++) {
            final Tag tag = tags.get(index);
            final int position = index;
            TextView view = new TextView(getContext());
            view.setText(tag.c);
            view.setGravity(Gravity.CENTER);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.g);
            view.setTextColor(tag.l != 0 ? getResources().getColor(tag.l) : tag.d);
            if (tag.r != null) {
                view.setBackground(tag.r);
            } else {
                GradientDrawable bg = new GradientDrawable();
                boolean checked = checkable && index == checkedIndex;
                bg.setColor(tag.h != 0 ? (checked ? tag.i : tag.h) : (checked ? tag.f : tag.e));
                bg.setCornerRadius(tag.n);
                if (tag.p > 0) {
                    bg.setStroke((int) tag.p, tag.q);
                }
                view.setBackground(bg);
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkable) {
                        a(position);
                    }
                    if (listener != null) {
                        listener.onTagClick(tag, position);
                    }
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int gap = Utils.a(getContext(), 5);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x + child.getMeasuredWidth() + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int gap = Utils.a(getContext(), 5);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x + w + getPaddingRight() > maxWidth && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}

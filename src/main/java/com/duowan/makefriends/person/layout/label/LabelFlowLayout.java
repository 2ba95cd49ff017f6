/*
 * Builds its children once from an adapter: each setAdapter call clears the layout and adds one
 * view per item, in item order, skipping any item whose view comes back null.
 */
package com.duowan.makefriends.person.layout.label;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A FlowLayout filled from a LabelAdapter.
 */
public class LabelFlowLayout extends FlowLayout {

    private LabelAdapter<?> adapter;

    public LabelFlowLayout(Context context) {
        super(context);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(LabelAdapter adapter) {
        this.adapter = adapter;
        // The old labels go first, so a second call replaces them and a null adapter leaves the
        // layout empty; the adapter is not watched, so changed data shows only after setAdapter is
        // called again.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            if (view != null) {
                addView(view);
            }
        }
    }

    public LabelAdapter<?> getAdapter() {
        return adapter;
    }
}

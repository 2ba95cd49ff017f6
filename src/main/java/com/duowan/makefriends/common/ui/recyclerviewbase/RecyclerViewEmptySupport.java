/*
 * Keeps one observer on the current adapter and, on each full change, insert or remove, compares
 * the item count with zero to switch between the empty view and the list. setAdapter moves the
 * observer from the old adapter to the new one. Both setAdapter and setEmptyView apply the current
 * state at once, so the order in which they are called does not matter.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items.
 */
public class RecyclerViewEmptySupport extends RecyclerView {

    private View emptyView;

    /**
     * Range changes and moves leave the count unchanged, so only these three callbacks are
     * overridden.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Otherwise the old adapter would still call the observer and could switch the views
            // for data that is no longer shown.
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // Applied even for a null adapter, though updateEmptyView then returns at once.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        Adapter adapter = getAdapter();
        // Until both an empty view and an adapter are set, nothing changes and the list keeps its
        // current visibility.
        if (emptyView == null || adapter == null) {
            return;
        }
        boolean empty = adapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list hides itself with GONE, so a layout can give the empty view the same space.
        setVisibility(empty ? GONE : VISIBLE);
    }
}

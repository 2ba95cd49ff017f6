/*
 * Keeps the adapter that made the row and gives subclasses its context; a subclass supplies its
 * layout id, optional one-time setup and the update for each item.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of a {@link BaseRecyclerAdapter}. The adapter creates it through its (View,
 * BaseRecyclerAdapter) constructor, binds its ButterKnife fields, calls {@link #initViews()} once
 * and {@link #updateItem} for every item it shows.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private final BaseRecyclerAdapter adapter;

    /**
     * Subclasses need a public constructor with exactly these parameters, because the adapter
     * finds it by reflection.
     */
    public BaseViewHolder(View itemView, BaseRecyclerAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public BaseRecyclerAdapter getAdapter() {
        return adapter;
    }

    public Context getContext() {
        // The item view's context is the one its layout was inflated with.
        return itemView.getContext();
    }

    /** The layout of the row: the one it is registered under. */
    public abstract int getContentViewId();

    public void initViews() {
    }

    public abstract void updateItem(T data, int position);
}

// Stand-in for the maker's diffadapter library (com.zallanex.diffadapter, not served): a row view
// of DiffAdapter, made by the adapter for the layout it names.
package com.zallanex.diffadapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallanex.diffadapter.DiffAdapter;

public abstract class BaseDiffViewHolder<T> extends RecyclerView.ViewHolder {

    protected final DiffAdapter adapter;

    public BaseDiffViewHolder(View itemView, DiffAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public abstract int getItemViewId();

    public abstract void updateItem(T data, int position);
}

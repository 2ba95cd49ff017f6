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

    /** The support-library fragment the adapter was made for (null for other hosts). */
    public android.support.v4.app.Fragment getAttachedFragment() {
        return adapter.supportFragment;
    }

    public android.content.Context getContext() {
        return adapter.mContext;
    }

    /** The view model of that class held by the screen the rows are shown in. */
    public <M extends android.arch.lifecycle.ViewModel> M getViewModel(Class<M> modelClass) {
        return android.arch.lifecycle.ViewModelProviders.of((android.support.v4.app.FragmentActivity) adapter.mContext).get(modelClass);
    }

    public abstract int getItemViewId();

    public abstract void updateItem(T data, int position);
}

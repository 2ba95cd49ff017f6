/*
 * Creates rows by reflection. onCreateViewHolder looks up the holder class registered for the view
 * type, inflates the layout with that id and calls the holder's (View, BaseRecyclerAdapter)
 * constructor, after which ButterKnife binds the holder and initViews runs. onBindViewHolder hands
 * the item at each position to the holder's updateItem. Every holder class must be registered
 * before the list first asks for a row of its type.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * A list of {@link BaseAdapterData} items of several kinds. Each kind's holder class is registered
 * under its layout id; an item's {@link BaseAdapterData#getItemViewType()} names the layout, which
 * is inflated for a new row of its holder class.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final Context context;
    /**
     * Keyed by layout id; registering a second class under the same id replaces the first.
     */
    private final SparseArray<Class<? extends BaseViewHolder>> holders = new SparseArray<>();
    private final List<BaseAdapterData> items = new ArrayList<>();

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void registerHolder(Class<? extends BaseViewHolder> holderClass, int layoutId) {
        holders.put(layoutId, holderClass);
    }

    public List<BaseAdapterData> getItems() {
        return items;
    }

    /** Shows the given items instead of the current ones (none for null). */
    public void setData(List<? extends BaseAdapterData> data) {
        // The list is copied rather than kept, so later changes to the caller's list do not show
        // until setData is called again.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<? extends BaseViewHolder> holderClass = holders.get(viewType);
        // With no context given, the parent's context is used for inflating.
        View itemView = LayoutInflater.from(context != null ? context : parent.getContext())
                .inflate(viewType, parent, false);
        BaseViewHolder holder;
        try {
            Constructor<? extends BaseViewHolder> constructor =
                    holderClass.getConstructor(View.class, BaseRecyclerAdapter.class);
            holder = constructor.newInstance(itemView, this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        // Binding happens after construction, so a holder's constructor cannot use its ButterKnife
        // fields; initViews is the first point at which they are set.
        ButterKnife.bind(holder, itemView);
        holder.initViews();
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The unchecked call relies on each holder's type parameter matching the items whose view
        // type names its layout.
        holder.updateItem(items.get(position), position);
    }
}

/*
 * Keeps a list of items and leaves the rows to the subclass: createItemView makes a row's view,
 * which is wrapped in a ViewHolder that caches child lookups, and bindItemView fills it for a
 * position. Each row gets one click listener, which reads the row's current position at tap time.
 * setData redraws everything, while updateData applies a DiffUtil result computed beforehand.
 */
package com.duowan.makefriends.common.ui.recyclerviewbase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items of one kind: the subclass makes a row's view
 * ({@link #createItemView}) and binds an item into it ({@link #bindItemView}); a tap on a row
 * reaches the {@link OnItemClickListener} with the row's position.
 */
public abstract class ViewHolderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A row that finds its child views once and keeps them. */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views by id, found on first request.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A child found once stays cached; an id with no child caches null, so findViewById
            // runs again on the next call.
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The cast is unchecked, so asking for the wrong view class fails with
            // ClassCastException where the result is used.
            return (V) view;
        }
    }

    protected final Context context;
    private final List<T> dataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public ViewHolderAdapter(Context context) {
        this.context = context;
    }

    public abstract View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void bindItemView(ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public T getItem(int position) {
        // Out-of-range positions, including NO_POSITION (-1), give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /** Shows the given items instead of the current ones (none for null). */
    public void setData(List<? extends T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Takes the new items and lets the diff tell the list which rows changed. */
    public void updateData(List<? extends T> data, DiffUtil.DiffResult diffResult) {
        // Items are copied, so later changes to the caller's list are not seen.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        // The diff must compare the list as it was before this call with data; a diff from other
        // lists leaves the RecyclerView's rows out of step with dataList.
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With no context given, the parent's context is used for inflating.
        LayoutInflater inflater = LayoutInflater.from(context != null ? context : parent.getContext());
        final ViewHolder holder = new ViewHolder(createItemView(inflater, parent, viewType));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at creation, because the
                // same holder is reused for other items. NO_POSITION means the row is being
                // removed or the data changed without a new layout yet, so the tap is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates is a ViewHolder, so the cast holds.
        bindItemView((ViewHolder) holder, position);
    }
}

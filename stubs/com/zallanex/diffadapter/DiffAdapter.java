// Stand-in for the maker's diffadapter library (com.zallanex.diffadapter, not served): a
// RecyclerView adapter whose rows are BaseMutableData, each shown by the holder class registered
// for its layout. A new list is compared with the shown one (identity by uniqueItemFeature, same
// look by areUISame) and only the changed rows are redrawn. The one-letter names are the ones its
// callers use.
package com.zallanex.diffadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zallanex.diffadapter.data.BaseMutableData;
import com.zallanex.diffadapter.holder.BaseDiffViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiffAdapter extends RecyclerView.Adapter<BaseDiffViewHolder> {

    /** The androidx fragment the rows are shown in (null for other hosts). */
    public final androidx.fragment.app.Fragment ڦ;
    public final Context mContext;
    /** The support-library fragment the rows are shown in (null for other hosts). */
    public final android.support.v4.app.Fragment supportFragment;

    private final SparseArray<Class<? extends BaseDiffViewHolder>> holders = new SparseArray<>();
    private final List<BaseMutableData> data = new ArrayList<>();

    public DiffAdapter(Context context) {
        this.ڦ = null;
        this.supportFragment = null;
        this.mContext = context;
    }

    public DiffAdapter(android.support.v4.app.Fragment fragment) {
        this.ڦ = null;
        this.supportFragment = fragment;
        this.mContext = fragment.getContext();
    }

    public DiffAdapter(androidx.fragment.app.Fragment fragment) {
        this.ڦ = fragment;
        this.supportFragment = null;
        this.mContext = fragment.getContext();
    }

    /** Registers the holder that shows rows of the given layout. */
    public void a(Class<? extends BaseDiffViewHolder> holderClass, int itemViewId) {
        holders.put(itemViewId, holderClass);
    }

    public void ᩍ(Class<? extends BaseDiffViewHolder> holderClass, int itemViewId) {
        a(holderClass, itemViewId);
    }

    /** Shows the given list in place of the current one, redrawing only what changed. */
    public void a(List<? extends BaseMutableData> newData) {
        final List<BaseMutableData> oldData = new ArrayList<>(data);
        final List<BaseMutableData> next = newData == null ? new ArrayList<BaseMutableData>() : new ArrayList<BaseMutableData>(newData);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldData.size();
            }

            @Override
            public int getNewListSize() {
                return next.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                BaseMutableData o = oldData.get(oldPosition);
                BaseMutableData n = next.get(newPosition);
                if (o.getClass() != n.getClass()) {
                    return false;
                }
                Object feature = o.uniqueItemFeature();
                return feature == null ? n.uniqueItemFeature() == null : feature.equals(n.uniqueItemFeature());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return oldData.get(oldPosition).areUISame(next.get(newPosition));
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                Bundle payload = new Bundle();
                oldData.get(oldPosition).appendDiffPayload(next.get(newPosition), payload);
                return payload.isEmpty() ? null : payload;
            }
        });
        data.clear();
        data.addAll(next);
        result.dispatchUpdatesTo(this);
    }

    /** Adds one row at the end. */
    public void a(BaseMutableData item) {
        if (item == null) {
            return;
        }
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    /** The rows shown; after changing them call notifyDataSetChanged. */
    public List<BaseMutableData> 㘙() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemViewId();
    }

    @Override
    public BaseDiffViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends BaseDiffViewHolder> holderClass = holders.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("no holder registered for layout " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        try {
            Constructor<? extends BaseDiffViewHolder> constructor = holderClass.getConstructor(View.class, DiffAdapter.class);
            return constructor.newInstance(view, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(BaseDiffViewHolder holder, int position) {
        holder.updateItem(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

// Stand-in for the maker's multi-type list adapter (net.multiadapter.lib, not served): a
// RecyclerView adapter whose rows are shown by the binder registered for the row's data class.
package net.multiadapter.lib;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MultipleViewTypeAdapter extends RecyclerView.Adapter<MultipleViewTypeAdapter.Holder> {

    /** Shows the rows of one data class. */
    public abstract static class ItemViewBinder<T> {

        protected FragmentActivity activity;

        public abstract Class<T> getDataClass();

        public abstract int getLayoutId();

        public abstract void onBind(View itemView, T data, int position);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public static class Builder {
        private FragmentActivity activity;
        private final List<ItemViewBinder> binders = new ArrayList<>();

        public Builder setActivity(FragmentActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addHolder(ItemViewBinder binder) {
            binders.add(binder);
            return this;
        }

        public MultipleViewTypeAdapter build() {
            for (ItemViewBinder binder : binders) {
                binder.activity = activity;
            }
            return new MultipleViewTypeAdapter(binders);
        }
    }

    private final List<ItemViewBinder> binders;
    private final List<Object> items = new ArrayList<>();

    private MultipleViewTypeAdapter(List<ItemViewBinder> binders) {
        this.binders = binders;
    }

    /** Shows the given rows in place of the current ones. */
    public void submitList(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < binders.size(); i++) {
            if (binders.get(i).getDataClass().isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("no binder for " + item.getClass().getName());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(binders.get(viewType).getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        binders.get(getItemViewType(position)).onBind(holder.itemView, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

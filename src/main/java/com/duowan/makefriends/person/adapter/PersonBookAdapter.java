/*
 * Lists short text items with an optional add entry first, shown when the adapter is editable and
 * holds fewer than maxCount items. canAddItem decides whether that entry exists. getCount,
 * getItemAt and getView each shift the position by one when it is present, so all three must
 * agree. Row clicks and delete-icon clicks go to an OnAddItemListener set through setListener. A
 * delete reports an index into the item list, not the adapter position.
 */
package com.duowan.makefriends.person.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

public class PersonBookAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private OnAddItemListener listener;
    private List<String> items = new ArrayList<String>();
    private boolean editable = false;
    private int maxCount = 3;
    /**
     * Text shown for the add entry, both in getItemAt and on the row itself.
     */
    private String addText = "添加";

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public interface OnAddItemListener {
        void onAddItem();

        void onDeleteItem(int position);
    }

    public PersonBookAdapter(LayoutInflater inflater, boolean editable, int maxCount) {
        this.inflater = inflater;
        this.editable = editable;
        this.maxCount = maxCount;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(OnAddItemListener listener) {
        this.listener = listener;
    }

    public boolean canAddItem() {
        // Re-evaluated on each call, so adding the item that reaches maxCount removes the add
        // entry on the next refresh.
        return editable && items.size() < maxCount;
    }

    @Override
    public int getCount() {
        // Example: editable with maxCount 3 and two items gives 3 rows. With three items the add
        // row disappears and the count stays 3.
        int count = items.size();
        if (canAddItem()) {
            count++;
        }
        return count;
    }

    /**
     * Position 0 maps to the add text while adding is possible, and later positions shift down by
     * one. Anything out of range yields an empty string instead of throwing.
     */
    public String getItemAt(int position) {
        if (canAddItem()) {
            if (position == 0) {
                return addText;
            }
            position--;
        }
        return position >= 0 && position < items.size() ? items.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.person_item_book, null, false);
            viewHolder.rootView = convertView;
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.book_name);
            viewHolder.deleteView = (ImageView) convertView.findViewById(R.id.item_delete);
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag was set during binding to the already-shifted item index, so the
                    // listener receives an index into items.
                    int position = (Integer) view.getTag();
                    if (listener != null) {
                        listener.onDeleteItem(position);
                    }
                }
            });
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at click time, so the callback stops firing once the list is full or
                    // the adapter is not editable.
                    if (canAddItem() && listener != null) {
                        listener.onAddItem();
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Converts the adapter position to an item index. With the add entry present, position 0
        // becomes -1 and position 2 becomes item 1.
        if(canAddItem()) {
            position --;
        }
        // -1 is the leading "add" entry
        if (position == -1) {
            viewHolder.nameView.setText(addText);
            viewHolder.nameView.setTextColor(viewHolder.nameView.getResources().getColor(R.color.primary_color));
            viewHolder.deleteView.setVisibility(View.GONE);
        } else {
            viewHolder.nameView.setText(items.get(position));
            viewHolder.nameView.setTextColor(viewHolder.nameView.getResources().getColor(R.color.sub_text_color));
            viewHolder.deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);
            // Stored on every bind because recycled rows are rebound to different items. The click
            // handler reads the current tag rather than a captured position.
            viewHolder.deleteView.setTag(position);
        }

        return convertView;
    }

    static class ViewHolder {
        public View rootView;
        public TextView nameView;
        public ImageView deleteView;
    }
}

/*
 * Holds the caller's list by reference, together with the row layout id. getView gets a ViewHolder
 * that either inflates the layout or reuses a recycled row, then hands it and the item to the
 * subclass's convert. All rows share one layout, so a recycled view always fits.
 */
package com.duowan.makefriends.common.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the caller's own list (changes to it show on notifyDataSetChanged): each
 * row is inflated once from layoutId and bound by convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    /**
     * The list is not copied: change the caller's list, then call notifyDataSetChanged.
     */
    protected List<T> datas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder viewHolder, T data);

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getItem is not reached.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}

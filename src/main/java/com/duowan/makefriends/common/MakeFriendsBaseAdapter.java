/*
 * Keeps its own copy of the items, so a list passed to setData can change later without changing
 * what the adapter shows; subclasses supply getView.
 */
package com.duowan.makefriends.common;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items; subclasses make the rows (getView), or keep their own
 * items and override the counting methods.
 */
public abstract class MakeFriendsBaseAdapter<T> extends BaseAdapter {

    /**
     * The same list object is refilled by setData and never replaced, so it is never null.
     */
    private final List<T> items = new ArrayList<>();

    /** Shows the given items instead of the current ones (none for null). */
    public void setData(List<? extends T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Tells the attached list to redraw; without it the old rows would stay on screen until
        // the next layout.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }
}

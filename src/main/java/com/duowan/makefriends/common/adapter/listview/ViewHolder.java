/*
 * Wraps one row view, stores itself as that view's tag, and caches child views by id in a
 * SparseArray after the first findViewById. get either inflates a new row or takes the holder back
 * out of a recycled view's tag. The setters find a child and return the holder, so calls can be
 * chained.
 */
package com.duowan.makefriends.common.adapter.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row of a CommonAdapter: its view and the child views found in it, kept as the row's tag.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // get finds this holder again through the tag when the row is recycled, so a recycled view
        // must have been made by get.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            // Inflated against the parent to get its layout params but not attached; the list adds
            // the row itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // A missing id is stored as null, so it is looked up again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}

/*
 * Shows Tag items as styled TextViews. The row is reused from convertView or inflated from
 * main_room_tag. Each bind builds a new GradientDrawable for the background from values read off
 * the Tag, so no drawable is shared between rows.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import me.kaede.tagview.Tag;

public class TagAdapter extends BaseAdapter<Tag> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Tag item = getItem(position);
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            view = inflater.inflate(R.layout.main_room_tag, parent, false);
        }
        // If the inflated root is not a TextView or the item is null, the view is returned
        // unstyled.
        if (view instanceof TextView && item != null) {
            TextView textView = (TextView) view;
            textView.setText(item.c);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(item.h);
            drawable.setCornerRadius(item.n);
            drawable.setStroke((int) item.p, item.q);
            textView.setBackgroundDrawable(drawable);
            textView.setTextColor(item.d);
        }
        return view;
    }
}

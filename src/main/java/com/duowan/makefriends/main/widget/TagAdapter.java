/*
 * Shows Tag items as TextViews inflated from main_room_tag, reusing any convertView given. Each
 * bind builds a new GradientDrawable with fill from h, corner radius from n, stroke width from p
 * and stroke color from q, while c becomes the text and d the text color. A view that is not a
 * TextView, or a null item, is returned without binding.
 */
package com.duowan.makefriends.main.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.xunhuan.R;
import com.yy.androidlib.util.sdk.BaseAdapter;

import me.kaede.tagview.Tag;

public class TagAdapter extends BaseAdapter<Tag>{
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        Tag tag = this.getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.main_room_tag, parent, false);
        }
        if ((convertView instanceof TextView) && tag != null) {
            TextView tagView = (TextView)convertView;
            tagView.setText(tag.c);

            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setColor(tag.h);
            backgroundDrawable.setCornerRadius(tag.n);
            // The cast drops the fraction, so a p of 1.5 gives a 1-pixel stroke.
            backgroundDrawable.setStroke((int)tag.p, tag.q);
            tagView.setBackgroundDrawable(backgroundDrawable);
            tagView.setTextColor(tag.d);
        }

        return convertView;
    }
}

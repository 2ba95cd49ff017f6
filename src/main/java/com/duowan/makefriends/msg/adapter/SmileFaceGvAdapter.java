/*
 * Feeds a grid of smiley icons from a list of SmileFace entries, one ImageView cell per entry
 * showing that face's drawable. Grid positions match indices in the list, which the adapter holds
 * by reference.
 */
package com.duowan.makefriends.msg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.makefriends.msg.bean.SmileFace;
import com.duowan.xunhuan.R;

import java.util.List;

public class SmileFaceGvAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<SmileFace> faces;

    /**
     * Leaves context, inflater and faces unset; only the two-argument constructor makes the
     * adapter usable.
     */
    public SmileFaceGvAdapter() {
    }

    public SmileFaceGvAdapter(Context context, List<SmileFace> faces) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.faces = faces;
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public Object getItem(int position) {
        return faces.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated cell and kept in its tag; the image is set on
        // every call because cells are recycled across positions.
        SmileHolder holder;
        if (null == convertView) {
            holder = new SmileHolder();
            convertView = inflater.inflate(R.layout.msg_smileface_item, null);
            holder.position = position;
            holder.icon = (ImageView) convertView.findViewById(R.id.smileFaceIcon);
            convertView.setTag(holder);
        } else {
            holder = (SmileHolder) convertView.getTag();
        }

        SmileFace smileFace = faces.get(position);
        holder.icon.setImageDrawable(context.getResources().getDrawable(smileFace.getDrawableId()));
        return convertView;
    }

    private static final class SmileHolder {
        /**
         * Records the position the cell was first created for; reuse does not update it.
         */
        int position;

        ImageView icon;
    }

}

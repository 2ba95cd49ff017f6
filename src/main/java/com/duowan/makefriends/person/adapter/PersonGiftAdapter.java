/*
 * Shows received gifts, each as a count with a name and icon. setGifts copies the given list and
 * refreshes. getView reads the entry at the position and looks up its display details through
 * NativeMapModel by gift id.
 */
package com.duowan.makefriends.person.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class PersonGiftAdapter extends BaseAdapter {

    private List<Types.SGiftInfo> gifts = new ArrayList<Types.SGiftInfo>();

    private LayoutInflater inflater;

    public PersonGiftAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setGifts(List<Types.SGiftInfo> gifts) {
        // A null list is ignored, and the previously shown gifts stay.
        if (gifts != null) {
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The ViewHolder is stored as the row tag so recycled rows skip the findViewById calls.
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.person_item_gift, null, false);

            holder.countView = (TextView) convertView.findViewById(R.id.personGiftItemCountTextView);
            holder.descView = (TextView) convertView.findViewById(R.id.personGiftItemDesTextView);
            holder.iconView = (ImageView) convertView.findViewById(R.id.personGiftItemImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and icon come from this lookup. If it returns null, only the count is updated on
        // this row.
        Types.PropInfo propInfo = NativeMapModel.getPropInfoById(2, gifts.get(position).id);
        // For example, a count of 5 shows as "x5".
        holder.countView.setText("x" + String.valueOf(gifts.get(position).count));
        if (propInfo != null) {
            holder.descView.setText(propInfo.name);
            Images.with(convertView).load(propInfo.staticIcon).into(holder.iconView);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView countView;
        TextView descView;
        ImageView iconView;
    }

}

/*
 * Backs a list of received gifts. setItems copies a gift list into the adapter's own list. For
 * each gift, getView fills one row with an icon and a name, both looked up through NativeMapModel
 * by the gift's id, plus the gift count in parentheses. Rows are recycled through a ViewHolder
 * kept as the view's tag, so inflation and findViewById run only when no convertView is passed in.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.util.Image;
import com.duowan.xunhuan.R;

import java.util.ArrayList;
import java.util.List;

import nativemap.java.NativeMapModel;
import nativemap.java.Types;

public class PersonMoreReceivedGiftAdapter extends BaseAdapter {
    private List<Types.SGiftInfo> items = new ArrayList<Types.SGiftInfo>();

    private Context context;
    private LayoutInflater layoutInflater;

    public PersonMoreReceivedGiftAdapter(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        this.layoutInflater = layoutInflater;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the elements are copied into the
     * adapter's own list, so later changes to the caller's list have no effect until setItems is
     * called again.
     */
    public void setItems(List<Types.SGiftInfo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so getItem returns null for every position and getItemId
        // returns 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.person_item_received_gift, null);
            viewHolder.giftImageView = (ImageView) convertView.findViewById(R.id.iv_gift);
            viewHolder.giftDesTextView = (TextView) convertView.findViewById(R.id.tv_gift_des);
            viewHolder.giftCountTextView = (TextView) convertView.findViewById(R.id.tv_gift_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // 加载礼物ICON
        Types.PropInfo prop = NativeMapModel.getPropInfoById(2, items.get(position).id);
        if (prop != null) {
            Image.loadPersonGift(prop.staticIcon,viewHolder.giftImageView);
            viewHolder.giftDesTextView.setText(prop.name);
        }

        // For example, a count of 3 is shown as "(3)".
        viewHolder.giftCountTextView.setText("(" + String.valueOf(items.get(position).count) + ")");

        return convertView;
    }

    /**
     * Holds the three child views found once per inflated row, and is stored on the row with
     * setTag so getView can reuse them.
     */
    static class ViewHolder {
        public ImageView giftImageView;
        public TextView  giftDesTextView;
        public TextView  giftCountTextView;
    }
}

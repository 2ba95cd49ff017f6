/*
 * Binds each ItemData held by the ViewHolderAdapter base to one grid cell inflated from
 * person_item_vip_gift. The adapter keeps no state of its own, so every cell shows only what the
 * caller put into the ItemData fields.
 */
package com.duowan.makefriends.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.makefriends.common.ui.recyclerviewbase.ViewHolderAdapter;
import com.duowan.makefriends.framework.image.Images;
import com.duowan.xunhuan.R;

/**
 * The gifts a user received, as a grid: the gift's picture, its count and its tag.
 */
public class VipGifAdapter extends ViewHolderAdapter<VipGifAdapter.ItemData> {

    /**
     * Plain holder filled by the caller; binding reads iconUrl, enabled, count and tagName only.
     */
    public static class ItemData {
        public String iconUrl;
        public boolean enabled;
        public int count;
        public long propsId;
        public String tagName;
        public String tagBgImgUrl;
    }

    public VipGifAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.person_item_vip_gift, parent, false);
    }

    @Override
    public void bindItemView(ViewHolder holder, int position) {
        ItemData item = getItem(position);
        ImageView icon = holder.getView(R.id.person_vip_gift_icon);
        TextView count = holder.getView(R.id.person_vip_gift_count);
        TextView tag = holder.getView(R.id.person_vip_gift_tag);
        Images.with(context).load(item.iconUrl).placeholder(R.drawable.person_placeholder).into(icon);
        // Only flips the icon's enabled state; how that looks is left to the view's drawable
        // states.
        icon.setEnabled(item.enabled);
        // The count gets an x in front, for example 3 becomes "x3" and 0 becomes "x0".
        count.setText("x" + item.count);
        tag.setText(item.tagName);
        // A null or empty tag hides the label as GONE, so it takes no room in the cell.
        tag.setVisibility(item.tagName == null || item.tagName.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
